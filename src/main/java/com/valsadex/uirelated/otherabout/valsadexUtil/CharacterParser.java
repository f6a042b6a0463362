/*
 * Converts Chinese text to pinyin with pinyin4j, in lowercase and without tone marks. getSelling
 * spells out full readings, getFirstSpell keeps only the initial letter of each character, and
 * getOnlyFirstSpell reduces the first character to one uppercase letter or "#". For characters
 * with several readings, the first reading the library returns is always used.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CharacterParser {
    public static String getSelling(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.trim().toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as "v", so a reading such as lü comes out as "lv".
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            for (int i = 0; i < nameChar.length; i++) {

                // Only characters from U+4E00 to U+9FA5 are looked up. Any exception is logged and
                // the string built so far is returned. Example: "王A1" gives "wang", then "wangA"
                // lowercased to "wanga", then "wanga1".
                if (Character.toString(nameChar[i]).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    pinyinName += PinyinHelper.toHanyuPinyinStringArray(
                            nameChar[i], defaultFormat)[0];
                } else if (nameChar[i] >= 'A' && nameChar[i] <= 'Z'){
                    pinyinName += Character.toString(nameChar[i]);
                    // Lowercasing the whole accumulated string keeps the result all lowercase,
                    // since the pinyin parts are already lowercase.
                    pinyinName = pinyinName.toLowerCase();
                } else {
                    pinyinName += Character.toString(nameChar[i]);
                }

            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return pinyinName;
    }


    /**
     * 获取每个汉字拼音的小写首字母
     */
    public static String getFirstSpell(String chines) {
        StringBuffer pinyinName = new StringBuffer();
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters above 128 are looked up; the library returns null for ones that are not
            // Chinese, and those are dropped. Afterwards \W strips everything but letters, digits
            // and underscore, so "张 San!" becomes "zSan".
            if (nameChar[i] > 128) {
                try {
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (strings != null) {
                        pinyinName.append(strings[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName.append(nameChar[i]);
            }
        }
        return pinyinName.toString().replaceAll("\\W", "").trim();
    }

    public static String getOnlyFirstSpell(String chines) {
        StringBuffer pinyinName = new StringBuffer();
        // An empty string throws StringIndexOutOfBoundsException here.
        char nameChar = chines.charAt(0);

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        if (nameChar > 128) {
            try {
                String[] strings = PinyinHelper.toHanyuPinyinStringArray(nameChar, defaultFormat);
                if (strings != null) {
                    pinyinName.append(strings[0].charAt(0));
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        } else {
            pinyinName.append(nameChar);
        }
        String pinyinName1 = pinyinName.toString().replaceAll("\\W", "").trim().toUpperCase();
        Matcher matcher = p.matcher(pinyinName1);
        // Anything that is not a single Latin letter maps to "#": "李" gives "L", while "3abc"
        // gives "#".
        if ("".equals(pinyinName1) || !matcher.matches()) {
            pinyinName1 = "#";
        }
        return pinyinName1;
    }

    /**
     * Requires exactly one letter, because matches tests the whole string.
     */
    public static Pattern p = Pattern.compile("[a-zA-Z]");
}

/*
 * Orders contacts by their sort letters as plain strings, with every "#" entry placed after all
 * the others.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;

import java.util.Comparator;

/** Contacts by the first letter of their pinyin, "#" (not a letter) last. */
public class PinyinComparator implements Comparator<UserBean> {

	@Override
	public int compare(UserBean o1, UserBean o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 || other2) {
			// false orders before true, so a "#" entry goes last, and two "#" entries compare as
			// equal.
			return Boolean.compare(other1, other2);
		}
		// String.valueOf turns a null into "null", which avoids an exception and sorts as that
		// text.
		return String.valueOf(o1.getSortLetters()).compareTo(String.valueOf(o2.getSortLetters()));
	}
}

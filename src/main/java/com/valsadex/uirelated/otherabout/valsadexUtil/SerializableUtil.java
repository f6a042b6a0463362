/*
 * Turns a FileNode into a string and back. serialize writes it with Java object serialization,
 * maps the bytes to text with ISO-8859-1, and URL-encodes that text as UTF-8. deSerialization
 * undoes the steps in reverse order. On any failure the error is printed and serialize returns ""
 * while deSerialization returns null.
 */
package com.valsadex.uirelated.otherabout.valsadexUtil;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializableUtil {
    /**
     * 序列化对象
     */
    public static String serialize(FileNode person) {
        String serStr = "";
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(person);
            // ISO-8859-1 maps each byte value 0–255 to exactly one character, so the bytes survive
            // the trip to a string and back.
            serStr = byteArrayOutputStream.toString("ISO-8859-1");
            serStr = URLEncoder.encode(serStr, "UTF-8");
            objectOutputStream.close();
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serStr;
    }


    /**
     * 反序列化
     */
    public static FileNode deSerialization(String str) {
        FileNode person = null;
        try {
            // Decoding has to mirror serialize step for step. A string that serialize did not
            // produce usually fails here or in readObject, and the method then returns null.
            String redStr = URLDecoder.decode(str, "UTF-8");
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    redStr.getBytes("ISO-8859-1"));
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    byteArrayInputStream);
            person = (FileNode) objectInputStream
                    .readObject();
            objectInputStream.close();
            byteArrayInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return person;
    }


}

/*
 * Converts a Serializable object to Base64 text with Java serialization, and converts that text
 * back, so CacheUtils can keep objects as string preferences. Both methods catch every exception,
 * print its stack trace and return null.
 */
package com.sytavio.carrier.common.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtils {

	//反序列化
	public static Object deserialize(String str) {
		try {
			// Both directions use Base64.DEFAULT, so the line breaks inserted by encode are
			// accepted here.
			byte[] bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					bytes);
			ObjectInputStream objectInputStream = new ObjectInputStream(
					byteArrayInputStream);
			Object obj = objectInputStream.readObject();
			objectInputStream.close();
			byteArrayInputStream.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//序列化
	public static String serialize(Object obj) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(baos);
			objectOutputStream.writeObject(obj);
			String encoded = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			objectOutputStream.close();
			baos.close();
			return encoded;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

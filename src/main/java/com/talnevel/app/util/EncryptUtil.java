/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex.
 */
package com.talnevel.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class EncryptUtil {

	/**
	 * 返回字符串（UTF-8）的MD5值，32位小写十六进制
	 */
	public static String encrypt(String source) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(source.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// The mask makes the byte unsigned, 0–255, before it is formatted.
				int v = b & 0xff;
				// Pads single-digit values, so 0x0a becomes "0a" and the result is always 32
				// characters long.
				if (v < 0x10) {
					hex.append('0');
				}
				hex.append(Integer.toHexString(v));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
			// rethrown unchecked.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}

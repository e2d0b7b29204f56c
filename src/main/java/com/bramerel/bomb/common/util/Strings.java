/*
 * True for null or a string of length zero.
 */
package com.bramerel.bomb.common.util;

public class Strings {

	public static boolean isNullOrEmpty(String string) {
		return string == null || string.length() == 0;
	}
}

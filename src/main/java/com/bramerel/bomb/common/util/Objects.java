package com.bramerel.bomb.common.util;

public class Objects {

	/**
	 * True when both are null or a equals b.
	 */
	public static boolean equal(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}
}

package com.bramerel.extensions;

public final class R {

	public static final class id {
		public static final int pager = 0x7f050000;
	}
	
	public static final class string {
		public static final int app_name = 0x7f060000;
	}
}

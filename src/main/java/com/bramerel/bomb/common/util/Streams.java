package com.bramerel.bomb.common.util;

import java.io.Closeable;
import java.io.IOException;

public class Streams {

	/**
	 * Closes the stream if there is one; an error on close is dropped, as there is nothing left to
	 * do with the stream.
	 */
	public static void safeClose(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}
}

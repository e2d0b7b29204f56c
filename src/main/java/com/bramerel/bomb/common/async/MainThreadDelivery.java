/*
 * Queues each closure on the main looper, so it runs later on the UI thread rather than the
 * caller's.
 */
package com.bramerel.bomb.common.async;

import android.os.Handler;
import android.os.Looper;

public class MainThreadDelivery implements ThreadDelivery {
	private final Handler handler;
	
	public MainThreadDelivery() {
		handler = new Handler(Looper.getMainLooper());
	}
	
	@Override
	public void deliver(Runnable closure) {
		handler.post(closure);
	}
}

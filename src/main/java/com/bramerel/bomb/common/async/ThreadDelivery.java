package com.bramerel.bomb.common.async;

/**
 * Client may request the delivery mechanism of the result either explicitly
 * providing the callback, or using the delivery
 * that will produce the derived callback, like send result to the UI
 * UI delivery means that callback will be executed on the main UI thread
 *
 */
public interface ThreadDelivery {
	/**
	 * Implementations pick the thread; the closure may run after deliver returns.
	 */
	void deliver(Runnable closure);
}

/*
 * Runs doWork on whatever thread calls run, then hands the result to the callback, either directly
 * on that thread or through the delivery, such as the main thread. A null callback drops the
 * result.
 */
package com.bramerel.bomb.common.async;

/**
 * Asynchronous task with inside task management
 *
 */
public abstract class Task<In, Out> implements Runnable {
	private final In param;
	private final Callback<Out> callback;
	private final ThreadDelivery delivery;
	
	public Task(In param, Callback<Out> callback) {
		this(param, callback, null);
	}
	
	public Task(In param, Callback<Out> callback, ThreadDelivery delivery) {
		this.param = param;
		this.callback = callback;
		this.delivery = delivery;
	}

	@Override
	public void run() {
		final Out result = doWork(param);
		
		if (callback != null) {
			if (delivery == null) {
				callback.onResult(result);
			} else {
				delivery.deliver(new Runnable() {
					@Override public void run() {
						callback.onResult(result);
					}
				});
			}
		}
	}
	
	protected abstract Out doWork(In param);
}

/*
 * Receives one result value when asynchronous work finishes.
 */
package com.bramerel.bomb.common.async;

public interface Callback<T> {
	void onResult(T result);
}

package com.bramerel.bomb.common;

/**
 * Interface that supports abstract provider, 
 * it might be just storage or generator function
 *
 */
public interface Provider<T> {
	/**
	 * Callers should not assume repeated calls return the same instance.
	 */
	T get();
}

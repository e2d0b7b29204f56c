package com.bramerel.bomb.common;

/**
 * Interfaces that support this notion of abstract handler,
 * with the process method that will take some input and return result
 * 
 *
 */
public interface Controller<E extends Enum<?>> {
	/**
	 * Handles one enum input; the returned flag reports the outcome.
	 */
	boolean process(E input);
}

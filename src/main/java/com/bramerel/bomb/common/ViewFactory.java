package com.bramerel.bomb.common;

import android.content.Context;
import android.view.View;

/**
 * Factory interface for different view component factories
 * 
 * @param <T> View component builder
 */
public interface ViewFactory<T extends View> {
	/**
	 * Builds a view of type T using the given Android context.
	 */
	T createView(Context context);
}

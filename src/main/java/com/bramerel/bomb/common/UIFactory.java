package com.bramerel.bomb.common;

import android.content.Context;

/**
 * UI factory interface
 * 
 * @param <T> any UI component
 */
public interface UIFactory<T> {
	/**
	 * The Android context is needed to build UI components against it.
	 */
	T create(Context context);
}

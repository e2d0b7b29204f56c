/*
 * Supplies the application instance as Context; it is null until PhotoApp.onCreate runs.
 */
package com.bramerel.bomb.app;

import android.content.Context;

import com.bramerel.bomb.common.Provider;

public final class ContextProvider implements Provider<Context>{

	@Override
	public Context get() {
		return PhotoApp.getInstance();
	}
}

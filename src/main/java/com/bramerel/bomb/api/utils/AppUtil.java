/*
 * Static helpers that read the running application's label and launcher icon, reaching the Context
 * through ContextProvider, so they work only after PhotoApp.onCreate has registered the
 * application instance.
 */
package com.bramerel.bomb.api.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.bramerel.bomb.app.ContextProvider;
import com.bramerel.bomb.common.Provider;

public class AppUtil {

	static final Provider<Context> contextProvider = new ContextProvider();

	public static String getApplicationName() {
		Context context = contextProvider.get();
		int stringId = context.getApplicationInfo().labelRes;
		return context.getString(stringId);
	}

	public static Drawable getAppIcon() {
		Context context = contextProvider.get();
		Drawable icon;
		String packageName = context.getPackageName();
		// Returns null instead of throwing when the package manager cannot find this package.
		try {
			icon = context.getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			icon = null;
		}
		return icon;
	}
}

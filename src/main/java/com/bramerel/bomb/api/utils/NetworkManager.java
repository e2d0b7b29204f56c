/*
 * Reports whether the device currently has a connected active network, using the Context passed to
 * the constructor.
 */
package com.bramerel.bomb.api.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {

	private Context ctx;

	public NetworkManager(Context ctx) {
		this.ctx = ctx;
	}

	public boolean isInternetAvailable() {
		boolean isAccess = false;
		ConnectivityManager cm = null;
		try {
			cm = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
			// With no active network this is null, and the exception from the next line is caught,
			// yielding false.
			NetworkInfo info = cm.getActiveNetworkInfo();		
			isAccess = info.isConnected();
		} catch (Exception e) {
			isAccess = false;
		}
		return isAccess;
	}
}

/*
 * Thin layer over a Twitter client: the constructor builds it with the dialog factory, the app
 * icon from AppUtil and the consumer keys, and every other method delegates to it. The Handler
 * made here is passed into the authorize and dialog calls, so their work is posted to the
 * constructing thread's looper.
 */
package com.bramerel.bomb.api.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.bramerel.bomb.api.social.twitter.Twitter;
import com.bramerel.bomb.common.UIFactory;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class TwitterManager {

	public static final int TWEET_LIMIT = 140;
	private Twitter twitter;
	private Handler handler;

	public TwitterManager(UIFactory<? extends Dialog> dialogFactory, String twitterConsumerKey, String twitterSecretKey) {
		twitter = new Twitter(dialogFactory, AppUtil.getAppIcon(), twitterConsumerKey, twitterSecretKey);
		// Handler() binds to the calling thread's Looper, so the manager must be created on a
		// thread that has one, such as the main thread.
		handler = new Handler();
	}

	public void authorize(Activity activity, Twitter.DialogListener listener) {
		twitter.authorize(activity, handler, listener);
	}

	public boolean isSessionValid() {
		return twitter.isSessionValid();
	}
	
	

	public String getAccessToken() {
		return twitter.getAccessToken();
	}

	public String getSecretToken() {
		return twitter.getSecretToken();
	}
	
	public void setSecretToken(String token) {
		twitter.setSecretToken(token);
	}
	
	public void setAccessToken(String token) {
		twitter.setAccessToken(token);
	}
	
	/**
	 * Returns false, and sends no tweet, when the uri cannot be opened.
	 */
	public boolean postImage(Context context, String uri, String comment, Twitter.TwitterListener listener) {
		InputStream is = null;
		try {
			is = context.getContentResolver().openInputStream(Uri.parse(uri));
		} catch(FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// Returning true means only that the image opened; the tweet's outcome reaches listener.
		twitter.sendTweet(context, comment, is, listener);
		return true;
	}
	
	public void postMessageDialog(Activity context, Twitter.DialogListener listener) {
		twitter.dialog(context, handler, listener);
	}
}

/*
 * Logs in to Facebook and shares to it. login authorizes with PERMISSIONS and, once authorized,
 * starts a PostImageTask that uploads the bitmap on a background thread and reports the outcome to
 * a Social.ShareListener and an alert dialog; postImage(BaseActivity, ...) starts the same task
 * without logging in. The same dialogFactory is handed to the Facebook object and used for the
 * upload spinner. Because the constructor reads the app name through AppUtil, instances must be
 * created after PhotoApp.onCreate.
 */
package com.bramerel.bomb.api.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bramerel.bomb.R;
import com.bramerel.bomb.api.Social;
import com.bramerel.bomb.api.social.facebook.AsyncFacebookRunner;
import com.bramerel.bomb.api.social.facebook.DialogError;
import com.bramerel.bomb.api.social.facebook.Facebook;
import com.bramerel.bomb.api.social.facebook.FacebookError;
import com.bramerel.bomb.api.social.facebook.Util;
import com.bramerel.bomb.app.activities.BaseActivity;
import com.bramerel.bomb.common.UIFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {

	public static final String TAG = "FacebookManager";
	public static final String FACEBOOK_TOKEN = "facebook_token";
	
	/**
	 * Permissions requested on every authorize call made by login.
	 */
	public final static String[] PERMISSIONS = new String[] {
		"publish_stream",
		"read_stream",
		"offline_access"
	};
	private final String appName;
	private final Context appContext;
	private Facebook facebook = null;
	/**
	 * Builds the spinner shown while an upload runs.
	 */
	UIFactory<? extends Dialog> dialogFactory;

	

	public FacebookManager(String facebookAppId, Context c, UIFactory<? extends Dialog> dialogFactory) {
		this.appContext = c;
		this.appName = AppUtil.getApplicationName();
		this.facebook = new Facebook(facebookAppId, dialogFactory);
		this.dialogFactory = dialogFactory;
	}

	public boolean isConnected() {
		return facebook.isSessionValid();
	}

	public void login(final BaseActivity activity, final Bitmap image, final String message, final Social.ShareListener shareListener) {

		// The image is posted only from onComplete, so a cancelled or failed login uploads
		// nothing, and a cancel shows nothing to the user.
		facebook.authorize(activity, PERMISSIONS, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				Log.d(TAG, "facebook loged seccessfuly");
				
				new PostImageTask(activity, message, shareListener).execute(image);
			}

			public void onFacebookError(FacebookError e) {
				Log.d(TAG, "facebook login facebook error");
				
				String title = getString(R.string.error);
				String message = getString(R.string.oops_please_try_again);
				activity.showAlertDialog(title, message);
			}

			public void onError(DialogError e) {
				Log.d(TAG, "facebook login error");
				
				// A DialogError is reported to the user as having no internet connection.
				String title = getString(R.string.error);
				String message = getString(R.string.no_internet_capital);
				activity.showAlertDialog(title, message);
			}

			public void onCancel() {
				Log.d(TAG, "facebook login canceled");
			}
		});
	}

	public Facebook getFacebookObject() {
		return facebook;
	}

	public void logout(Context context) throws MalformedURLException, IOException {
		facebook.logout(context);
	}

	/**
	 * Requests the current user's profile through the "me" path and returns its name field;
	 * json.getString throws JSONException when that field is absent.
	 */
	public String getAuthorizeName() throws Exception, FacebookError {
		String userData = facebook.request("me");
		JSONObject json = Util.parseJson(userData);
		return json.getString("name");
	}

	/**
	 * Opens the stream.publish dialog with the name and description as an attachment, auto_publish
	 * set and the fixed text "message" as caption; the listener ignores every outcome, so callers
	 * get no result.
	 */
	public void shareMessage(Context context, String name, String description) throws Exception {
		final String message = "message";
		// quote escapes both values so the attachment stays valid JSON even with quotes in them.
		final String caption = " { \"name\":" + JSONObject.quote(name) + ",\"description\":" + JSONObject.quote(description) + "}";
		Bundle parameters = new Bundle();
		parameters.putString("auto_publish", "true");
		parameters.putString("attachment", caption);
		parameters.putString("caption", message);
		facebook.dialog(context, "stream.publish", parameters, new Facebook.DialogListener() {
			public void onFacebookError(FacebookError e) {
			}

			public void onError(DialogError e) {
			}

			public void onComplete(Bundle values) {
			}

			public void onCancel() {
			}
		});
	}

	/**
	 * Compresses the bitmap to a full-quality JPEG and hands it, with the token and the
	 * photos.upload method name, to an AsyncFacebookRunner request with no graph path; the result
	 * arrives only through listener.
	 */
	public void postImage(Bitmap image, String message, AsyncFacebookRunner.RequestListener listener) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] data = baos.toByteArray();
		Bundle params = new Bundle();
		params.putString("access_token",facebook.getAccessToken());
		params.putString("method", "photos.upload");
		params.putString("caption", message);
		params.putByteArray("picture", data);
		AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(facebook);
		asyncRunner.request(null, params, "POST", listener, null);
	}

	public void postImage(BaseActivity activity, Bitmap bitmap, String message, Social.ShareListener shareListener) {
		new PostImageTask(activity, message, shareListener).execute(bitmap);
	}

	/**
	 * Uploads one bitmap to me/photos off the UI thread and maps the outcome to one of four result
	 * codes, which onPostExecute turns into listener callbacks and an alert.
	 */
	private class PostImageTask extends AsyncTask<Bitmap, Void, Integer> {
		private BaseActivity activity;
		private String message;
		
		private static final int POSTED_SUCCESSFULLY = 1000;
		private static final int RESULT_OFFLINE = 1001;
		private static final int FACEBOOK_ERROR = 1002;
		private static final int RESULT_ERROR = 1003;
		
		private Dialog spinner;
		private Social.ShareListener shareListener;
		
		PostImageTask(BaseActivity activity, String message, Social.ShareListener shareListener) {
			this.activity = activity;
			this.message = message;
			this.shareListener = shareListener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			shareListener.onProcessing(true);
			spinner = dialogFactory.create(activity);
			spinner.show();
			activity.showProgressDialog();
		}
		@Override
		protected Integer doInBackground(Bitmap... params) {
			// Only the first bitmap is uploaded; execute must be given at least one. A picture
			// that could not be decoded is null, and counts as an error.
			Bitmap b = params[0];		
			Log.d(TAG, "doInBackground " + b);
			if (b == null) {
				return RESULT_ERROR;
			}
			
			Facebook fb = getFacebookObject();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] data = baos.toByteArray();
			Bundle parameters = new Bundle();
			Integer result;
			
			// The token is sent explicitly and the message becomes the photo's name field.
			parameters.putString("access_token",fb.getAccessToken());
			parameters.putString("name", this.message);
			parameters.putByteArray("picture", data);
			try {
				String response = fb.request("me/photos",parameters, "POST");
				
				Log.d(TAG, "facebook upload response is: " + response);
				try {
					JSONObject json = new JSONObject(response);
					// A response without error_msg counts as posted; one that is not JSON at all is
					// an error.
					result = json.has("error_msg") ? FACEBOOK_ERROR : POSTED_SUCCESSFULLY;
				} catch (JSONException ex) {						
					Log.e(TAG, "Error parsing json", ex);
					result = RESULT_ERROR;
				}
			} catch (FileNotFoundException | MalformedURLException e) {
				result = RESULT_ERROR;
			}catch (IOException e) {
				result = RESULT_OFFLINE;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// When the activity is finishing, nothing is dismissed and the listener is not called
			// at all.
			if(!activity.isFinishing()) {
				if (spinner.isShowing()) {
					spinner.dismiss();
				}
				activity.cancelProgressDialog();
				String title = null, message = null;
				// Example: an IOException during upload gives RESULT_OFFLINE, so the user sees the
				// error title with the no-internet text and the listener gets onFail(FACEBOOK).
				switch (result) {
				case POSTED_SUCCESSFULLY:
					// Success shows an empty title with the thanks message.
					title = "";
					message = getString(R.string.thanks_for_sharing);
					shareListener.onComplete(Social.ShareType.FACEBOOK);
					break;
				case RESULT_OFFLINE:
					title = getString(R.string.error);
					message = getString(R.string.no_internet_capital);
					shareListener.onFail(Social.ShareType.FACEBOOK);
					break;
				case FACEBOOK_ERROR:
				case RESULT_ERROR:
					title = getString(R.string.error);
					message = getString(R.string.oops_please_try_again);
					shareListener.onFail(Social.ShareType.FACEBOOK);
					break;
				}
				// Checked again because the activity may have become inactive; the alert is then
				// skipped, though the listener callbacks above have already run.
				if(!activity.isFinishing() && activity.isActive()) {
					activity.showAlertDialog(title, message);
				}
			}
		}
	}

	/**
	 * Resolves strings through the context given at construction, not through the activity.
	 */
	private String getString(int stringRes) {
		return appContext.getResources().getString(stringRes);
	}

	public String getAppName() {
		return appName;
	}
}

// Stand-in for the Twitter service and its client, which cannot be reached here. Sign-in completes
// at once with a made-up session (no key is made or checked); a picture tweet writes its text and
// picture into SocialPostFolder (system property "social.stub.dir") and tells the listener.
package com.bramerel.bomb.api.social.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bramerel.bomb.api.social.SocialPostFolder;
import com.bramerel.bomb.common.UIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class Twitter {

    public interface DialogListener {
        void onComplete(Bundle values);

        void onTwitterError(TwitterError e);

        void onError(DialogError e);

        void onCancel();
    }

    public interface TwitterListener {
        void onComplete();
    }

    private static final String TAG = "Twitter";
    private static final String SERVICE = "twitter";

    private String accessToken;
    private String secretToken;

    /** The stand-in shows no dialogs, so it uses neither dialogFactory nor icon; keys are not checked. */
    public Twitter(UIFactory<? extends Dialog> dialogFactory, Drawable icon, String consumerKey, String consumerSecret) {
    }

    /** Signs in with a stand-in session; the listener hears of it through handler. */
    public void authorize(Activity activity, Handler handler, final DialogListener listener) {
        accessToken = "standin-" + UUID.randomUUID();
        secretToken = "standin-" + UUID.randomUUID();
        final Bundle values = new Bundle();
        values.putString("oauth_token", accessToken);
        values.putString("oauth_token_secret", secretToken);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The stand-in's dialog is its sign-in. */
    public void dialog(Activity activity, Handler handler, DialogListener listener) {
        authorize(activity, handler, listener);
    }

    public boolean isSessionValid() {
        return accessToken != null && secretToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setSecretToken(String token) {
        secretToken = token;
    }

    /**
     * Tweets text with the picture read from the stream (which it closes), then calls
     * listener.onComplete on the calling thread. A missing or empty picture, or a failed write,
     * is logged as a TwitterError and the listener is not called: it has no error callback.
     */
    public void sendTweet(Context context, String text, InputStream picture, TwitterListener listener) {
        try {
            byte[] data = picture != null ? readAll(picture) : null;
            if (data == null || data.length == 0) {
                fail("picture could not be read");
                return;
            }
            Log.i(TAG, "tweet posted: " + SocialPostFolder.write(context, SERVICE, text, data));
        } catch (IOException e) {
            fail(e.getMessage());
            return;
        }
        listener.onComplete();
    }

    private static void fail(String message) {
        Log.e(TAG, "tweet not sent", new TwitterError(message));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

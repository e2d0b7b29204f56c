// Stand-in for the Facebook service and its client, which cannot be reached here. Sign-in completes
// at once with a made-up session token (no key is made or checked); a photo post writes its text
// and picture into SocialPostFolder (system property "social.stub.dir") and answers with the
// post's id, as the service answers.
package com.bramerel.bomb.api.social.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bramerel.bomb.api.social.SocialPostFolder;
import com.bramerel.bomb.common.UIFactory;

import org.json.JSONObject;

import java.io.IOException;
import java.util.UUID;

public class Facebook {

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private static final String SERVICE = "facebook";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String accessToken;
    /** Kept from sign-in: the posts folder defaults under its files folder. */
    private Context context;

    /** The stand-in shows no dialogs, so it does not use dialogFactory; appId is not checked. */
    public Facebook(String appId, UIFactory<? extends Dialog> dialogFactory) {
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Signs in with a stand-in session; the listener hears of it on the main thread. */
    public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
        context = activity.getApplicationContext();
        accessToken = "standin-" + UUID.randomUUID();
        final Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void logout(Context context) {
        accessToken = null;
    }

    public String request(String graphPath) throws IOException {
        return request(graphPath, new Bundle(), "GET");
    }

    /**
     * A request carrying "picture" is a photo post, with its text in "name" or "caption"; a post
     * whose picture is missing or empty gets an error answer. "me" answers the stand-in session's
     * user. Error answers carry "error_msg".
     */
    public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
        if (!isSessionValid()) {
            return error("no session");
        }
        if (params.containsKey("picture")) {
            byte[] picture = params.getByteArray("picture");
            if (picture == null || picture.length == 0) {
                return error("picture could not be read");
            }
            String text = params.containsKey("name") ? params.getString("name") : params.getString("caption");
            String id = SocialPostFolder.write(context, SERVICE, text, picture);
            return "{\"id\":" + JSONObject.quote(id) + "}";
        }
        if ("me".equals(graphPath)) {
            return "{\"id\":" + JSONObject.quote(accessToken) + ",\"name\":\"Stand-in user\"}";
        }
        return error("unknown request " + graphPath);
    }

    private static String error(String message) {
        return "{\"error_msg\":" + JSONObject.quote(message) + "}";
    }

    /**
     * The user confirms the dialog at once: its string parameters are posted as the text of a post
     * without a picture, and the listener gets the post's id ("post_id") on the main thread.
     */
    public void dialog(Context context, String action, Bundle params, final DialogListener listener) {
        StringBuilder text = new StringBuilder(action);
        for (String key : params.keySet()) {
            text.append('\n').append(key).append(": ").append(params.get(key));
        }
        final Bundle values = new Bundle();
        try {
            values.putString("post_id", SocialPostFolder.write(context, SERVICE, text.toString(), null));
        } catch (final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new DialogError(e.getMessage()));
                }
            });
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }
}

// Stand-in for the Facebook service client (see Facebook.java): runs a request on its own thread
// and gives the answer to the listener on that thread.
package com.bramerel.bomb.api.social.facebook;

import android.os.Bundle;

import org.json.JSONException;

import java.io.IOException;

public class AsyncFacebookRunner {

    public interface RequestListener {
        /** response is the service's JSON answer, e.g. {"id":"facebook-1"} for a photo post. */
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
                        final RequestListener listener, final Object state) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String response = facebook.request(graphPath, parameters, httpMethod);
                    Util.parseJson(response);
                    listener.onComplete(response, state);
                } catch (FacebookError e) {
                    listener.onFacebookError(e, state);
                } catch (JSONException e) {
                    listener.onFacebookError(new FacebookError(e.getMessage()), state);
                } catch (IOException e) {
                    listener.onIOException(e, state);
                }
            }
        }.start();
    }
}

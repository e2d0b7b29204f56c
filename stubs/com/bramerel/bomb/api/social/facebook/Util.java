// Stand-in for the Facebook service client (see Facebook.java): reads the service's JSON answers.
package com.bramerel.bomb.api.social.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

    private Util() {
    }

    /** Parses an answer; an error answer ("error_msg") throws it as a FacebookError. */
    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        JSONObject json = new JSONObject(response);
        if (json.has("error_msg")) {
            throw new FacebookError(json.getString("error_msg"));
        }
        return json;
    }
}

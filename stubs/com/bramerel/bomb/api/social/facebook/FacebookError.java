// Stand-in for the Facebook service client (see Facebook.java): an error the service answered.
package com.bramerel.bomb.api.social.facebook;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }
}

// Stand-in for the Twitter service client (see Twitter.java): an error the service answered.
package com.bramerel.bomb.api.social.twitter;

public class TwitterError extends Exception {

    public TwitterError(String message) {
        super(message);
    }
}

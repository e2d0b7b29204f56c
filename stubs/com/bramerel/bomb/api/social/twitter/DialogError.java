// Stand-in for the Twitter service client (see Twitter.java): a dialog that failed to load.
// The stand-in's dialogs always complete, so it never makes one.
package com.bramerel.bomb.api.social.twitter;

public class DialogError extends Exception {

    public DialogError(String message) {
        super(message);
    }
}

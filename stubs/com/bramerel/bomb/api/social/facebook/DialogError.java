// Stand-in for the Facebook service client (see Facebook.java): a dialog that failed to load.
// The stand-in's dialogs always complete, so it never makes one.
package com.bramerel.bomb.api.social.facebook;

public class DialogError extends Exception {

    public DialogError(String message) {
        super(message);
    }
}

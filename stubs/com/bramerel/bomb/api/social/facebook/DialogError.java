// Stand-in for the Facebook service client (see Facebook.java): a dialog that failed to load.
// The stand-in makes one when a dialog's post cannot be written to the post folder.
package com.bramerel.bomb.api.social.facebook;

public class DialogError extends Exception {

    public DialogError(String message) {
        super(message);
    }
}

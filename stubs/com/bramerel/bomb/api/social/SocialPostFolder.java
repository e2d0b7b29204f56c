// Part of the stand-ins for the Facebook and Twitter services (packages facebook and twitter
// here), which cannot be reached: where those stand-ins keep what is posted, so a run can read it
// back. The folder is the system property "social.stub.dir", else "social-stub" under the app's
// files folder; each post is <service>-<n>.txt (its text) and <service>-<n>.jpg (its picture).
package com.bramerel.bomb.api.social;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class SocialPostFolder {

    public static final String DIR_PROPERTY = "social.stub.dir";

    private SocialPostFolder() {
    }

    public static File getDir(Context context) {
        String dir = System.getProperty(DIR_PROPERTY);
        return dir != null ? new File(dir) : new File(context.getFilesDir(), "social-stub");
    }

    /**
     * Writes one post, its picture only when there is one, and returns its id, the name its files
     * share (e.g. "facebook-1").
     */
    public static synchronized String write(Context context, String service, String text, byte[] picture) throws IOException {
        File dir = getDir(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        int n = 1;
        while (new File(dir, service + "-" + n + ".txt").exists()) {
            n++;
        }
        String id = service + "-" + n;
        if (picture != null) {
            writeFile(new File(dir, id + ".jpg"), picture);
        }
        writeFile(new File(dir, id + ".txt"), (text != null ? text : "").getBytes(StandardCharsets.UTF_8));
        return id;
    }

    private static void writeFile(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}

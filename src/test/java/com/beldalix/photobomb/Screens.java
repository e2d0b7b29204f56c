/*
 * Renders a view into an ARGB bitmap at its current laid-out size and writes it as a full-quality
 * PNG, then prints the file's absolute path. The path is relative to the working directory, and an
 * existing file is overwritten. The activity and dialog overloads both pass a decor view to the
 * view overload.
 */
package com.beldalix.photobomb;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes what a screen or dialog shows to target/screens/NAME.png.
 */
public final class Screens {

    private Screens() {}

    public static File shoot(Activity activity, String name) {
        return shoot(activity.getWindow().getDecorView().getRootView(), name);
    }

    public static File shoot(Dialog dialog, String name) {
        return shoot(dialog.getWindow().getDecorView(), name);
    }

    public static File shoot(View view, String name) {
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        // A view not yet laid out has a width or height of 0, which createBitmap rejects, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("screen: " + name + " -> " + file.getAbsolutePath());
        return file;
    }
}

package com.beldalix.photobomb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalix.photobomb.app.ImageEditActivity;

import com.bramerel.bomb.api.service.EventLoggerService;
import com.bramerel.bomb.ui.dialogs.impl.ConfirmationDialogText;
import com.bramerel.bomb.ui.fragments.image.ImageEditSceneFragment;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotoSorterView;
import com.bramerel.bomb.utils.TapGuard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for the app's background tasks, following its intents, finding
 * its dialogs, and photos written the way a camera would.
 */
public final class TestSupport {

    private TestSupport() {}

    /**
     * Leaves the app's statics as a new process would find them, for the next test method of a
     * class: each test makes a new App, whose onCreate registers the one logger on the one bus
     * again, and the tap guard's timer outlives the test clock, which starts anew.
     */
    public static void endAppProcess() {
        EventLoggerService.get().disconnect();
        ReflectionHelpers.setStaticField(TapGuard.class, "lastTapTime", 0L);
    }

    /**
     * Runs the main looper while the app's background executor works, until the condition holds.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs what is posted on the main looper within the given time, delayed posts included.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the activity that from started last, as Android would, and checks its class.
     */
    public static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /**
     * The dialog that Dialogs.showDialog shows for that dialog class, or null.
     */
    public static Dialog dialog(Activity activity, Class<?> dialogClass) {
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(dialogClass.getName());
        return fragment == null ? null : fragment.getDialog();
    }

    /** Starts the edit screen on that photo, as the main menu's snap does. */
    public static ImageEditActivity startEditScreen(File photo) {
        return editScreen(photo).get();
    }

    /** The started edit screen's lifecycle, for leaving and returning. */
    public static ActivityController<ImageEditActivity> editScreen(File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class).setData(Uri.fromFile(photo));
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup();
    }

    /** Starts the edit screen on that photo and waits until the photo shows. */
    public static ImageEditActivity openEditScreen(File photo) {
        ImageEditActivity a = startEditScreen(photo);
        waitUntil("photo", () -> ((ImageView) editScene(a).getChildAt(0)).getDrawable() != null);
        return a;
    }

    /** The edit screen's scene: the photo's ImageView, then the stickers' PhotoSorterView. */
    public static ViewGroup editScene(ImageEditActivity a) {
        return (ViewGroup) a.getFragmentManager().findFragmentByTag(ImageEditSceneFragment.class.getName()).getView();
    }

    public static PhotoSorterView sorter(ImageEditActivity a) {
        return (PhotoSorterView) editScene(a).getChildAt(1);
    }

    /** The message of the confirmation dialog showing, or null. */
    public static String confirmationMessage(Activity a) {
        Dialog d = dialog(a, ConfirmationDialogText.class);
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.dialog_confirmation_text)).getText().toString();
    }

    /** Whether a JPEG pixel is close to the colour. */
    public static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 60;
    }

    /**
     * A JPEG whose left half is red and right half blue, with the given EXIF orientation
     * (ExifInterface.ORIENTATION_*), as a camera writes it.
     */
    public static File writePhoto(File file, int width, int height, int exifOrientation) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, red);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (exifOrientation != ExifInterface.ORIENTATION_NORMAL) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
            exif.saveAttributes();
        }
        return file;
    }

    /** Dispatches one touch event with a finger at each (x, y) pair. */
    public static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}

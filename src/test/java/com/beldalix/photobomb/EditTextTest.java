/*
 * Drives the edit screen's text panel, gallery, Next, back and help buttons under Robolectric, and
 * checks the text overlay, the shown and saved pictures, the started intents and the EventLogger
 * log. Tests open the screen through open, which writes a 200x100 photo with the given EXIF
 * orientation to a temporary file and hands it to TestSupport.openEditScreen; most then add a
 * sticker with tapSticker. Private state of the scene fragment is read by reflection through
 * field. Background work is awaited with TestSupport.waitUntil or idleFor. The DeviceBack shadow
 * applies only to the back test, through its Config annotation.
 */
package com.beldalix.photobomb;

import static com.beldalix.photobomb.TestSupport.confirmationMessage;
import static com.beldalix.photobomb.TestSupport.editScene;
import static com.beldalix.photobomb.TestSupport.near;
import static com.beldalix.photobomb.TestSupport.openEditScreen;
import static com.beldalix.photobomb.TestSupport.sorter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.beldalix.photobomb.app.ImageEditActivity;
import com.beldalix.photobomb.app.ShareActivity;
import com.beldalix.photobomb.ui.views.HelpView;
import com.bramerel.bomb.api.Images;
import com.bramerel.bomb.api.service.EventLoggerService;
import com.bramerel.bomb.ui.dialogs.NoStateDialogFragment;
import com.bramerel.bomb.ui.dialogs.impl.ConfirmationDialogText;
import com.bramerel.bomb.ui.fragments.image.ImageEditSceneFragment;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotosorterObject;
import com.bramerel.bomb.utils.FontsHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The edit screen's buttons: text, gallery, next, back and help; and its events on the bus.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTextTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After public void disconnectLogger() {
        TestSupport.endAppProcess();
    }

    // Text, size, font and colour chosen in the panel land on the picture when Done or
    // back closes it.
    @Test public void textPanel() throws Exception {
        ImageEditActivity a = open(ExifInterface.ORIENTATION_NORMAL);
        tapSticker(a);
        View panel = a.findViewById(R.id.edit_picture_text_lay);
        a.findViewById(R.id.edit_picture_text_btn).performClick();
        assertTrue(panel.isShown());
        // chooseText returns the scene's overlay object itself, so the asserts below read the very
        // instance that must end up in the sorter's images.
        Object text = chooseText(a, "Hello", 10, "fonts/Happy-Hell.ttf", R.id.colors_bar_color_4);
        a.findViewById(R.id.edit_picture_done_btn).performClick();
        assertFalse(panel.isShown());
        assertTrue(sorter(a).getImages().contains(text));
        assertEquals("Hello", field(text, "text"));
        assertSame(FontsHelper.getTypeface("fonts/Happy-Hell.ttf", a), field(text, "textTypeface"));
        assertEquals(0xff16b06e, field(text, "textColor"));
        // The first size is kept so the second pass can check that spinner position 90 yields a
        // larger textSize than position 10.
        int small = (Integer) field(text, "textSize");
        // The sorter is drawn offscreen at the 320x470 screen size. More than 50 pixels of exactly
        // the chosen colour show that the text was rendered, not only stored.
        Bitmap drawn = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        sorter(a).draw(new Canvas(drawn));
        int[] pixels = new int[320 * 470];
        drawn.getPixels(pixels, 0, 320, 0, 0, 320, 470);
        assertTrue(Arrays.stream(pixels).filter(p -> p == 0xff16b06e).count() > 50);

        a.findViewById(R.id.edit_picture_text_btn).performClick();
        chooseText(a, "Bye", 90, "fonts/Ubahn.ttf", R.id.colors_bar_color_9);
        TestSupport.idleFor(100);
        Screens.shoot(a, "edit_text_panel");
        // Back is pressed while the panel is open. The asserts after it check that this closed the
        // panel and applied the text, without finishing the activity or asking the back question.
        a.onBackPressed();
        assertFalse(panel.isShown());
        assertFalse(a.isFinishing());
        assertNotEquals(a.getString(R.string.back_confirm_message), confirmationMessage(a));
        assertEquals("Bye", field(text, "text"));
        assertSame(FontsHelper.getTypeface("fonts/Ubahn.ttf", a), field(text, "textTypeface"));
        assertEquals(0xfffe0202, field(text, "textColor"));
        assertTrue((Integer) field(text, "textSize") > small);
        TestSupport.idleFor(100);
        Screens.shoot(a, "edit_sticker_text");

        // Set twice, the text stands in the scene once, so one Delete takes it off.
        PhotosorterObject overlay = (PhotosorterObject) text;
        // A down and an up at the overlay's centre, with no move between them, select it. The
        // remove button then acts on the text and not on the sticker added first.
        TestSupport.touch(sorter(a), MotionEvent.ACTION_DOWN, overlay.getCenterX(), overlay.getCenterY());
        TestSupport.touch(sorter(a), MotionEvent.ACTION_UP, overlay.getCenterX(), overlay.getCenterY());
        a.findViewById(R.id.camera_remove_item_btn).performClick();
        assertFalse(sorter(a).getImages().contains(text));
    }

    // The gallery button starts the chooser; the picked image replaces the photo.
    @Test public void galleryReplacesPhoto() throws Exception {
        ImageEditActivity a = open(ExifInterface.ORIENTATION_ROTATE_90);
        tapSticker(a);
        View gallery = a.findViewById(R.id.gallery_btn);
        assertTrue(gallery.isShown());
        gallery.performClick();
        // The gallery button starts a chooser for a result, and the pick intent travels inside it
        // as EXTRA_INTENT. That is why the action and MIME type are checked on the inner intent.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = TestSupport.writePhoto(tmp.newFile(), 160, 80, ExifInterface.ORIENTATION_NORMAL);
        // The result is delivered against the chooser intent, the one the activity started, with a
        // file URI as its data, as a picker would return it.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Decoding happens in the background, so the test polls until the displayed bitmap is 160
        // px wide, the width of the picked file.
        TestSupport.waitUntil("picked photo", () -> photo(a).getWidth() == 160);
        // With NORMAL orientation the red half stays on the left and blue on the right. Points 5
        // px in from each side at mid-height therefore show the picture was not turned.
        assertTrue(near(photo(a).getPixel(5, 40), Color.RED));
        assertTrue(near(photo(a).getPixel(155, 40), Color.BLUE));
    }

    // Next writes photo and sticker into the temp picture JPEG and opens the share screen.
    @Test public void nextSavesPictureAndOpensShare() throws Exception {
        // The temp picture is deleted first, so the wait below can only succeed on a file written
        // after this test's Next press.
        File picture = Images.getTempPictureFile();
        picture.delete();
        ImageEditActivity a = open(ExifInterface.ORIENTATION_NORMAL);
        PhotosorterObject sticker = tapSticker(a);
        int x = (int) sticker.getCenterX();
        int y = (int) sticker.getCenterY();
        // The scene is drawn before Next, giving the expected colour at the sticker's centre to
        // compare with the saved JPEG.
        Bitmap drawn = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        sorter(a).draw(new Canvas(drawn));
        a.findViewById(R.id.next_btn).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A whole JPEG ends with the EOI marker FF D9.
        TestSupport.waitUntil("picture", () -> {
            // read gives an empty array while the file is missing or unreadable, so the poll keeps
            // waiting instead of throwing.
            byte[] b = read(picture);
            return b.length > 2 && (b[b.length - 2] & 0xff) == 0xff && (b[b.length - 1] & 0xff) == 0xd9;
        });
        Bitmap saved = BitmapFactory.decodeFile(picture.getPath());
        // A 320 px width matches the scene, which lets the scene coordinates x and y be used
        // directly on the saved picture.
        assertEquals(320, saved.getWidth());
        // JPEG compression shifts colours slightly, which is why pixels are compared with near
        // rather than for equality.
        assertTrue(near(saved.getPixel(x, y), drawn.getPixel(x, y)));
        // The 200x100 photo, red then blue, sits centred behind the sticker.
        assertTrue(near(saved.getPixel(x - 95, y), Color.RED));
        // The photo is 200 px wide, so it reaches 100 px each side of its centre. Offsets of 95 px
        // therefore land 5 px inside its left and right edges.
        assertTrue(near(saved.getPixel(x + 95, y), Color.BLUE));
    }

    // The back button and the back key ask to confirm; cancelling keeps the screen,
    // confirming closes it.
    @Config(shadows = DeviceBack.class)
    @Test public void backAsksToConfirm() throws Exception {
        ImageEditActivity a = open(ExifInterface.ORIENTATION_NORMAL);
        String question = a.getString(R.string.back_confirm_message);
        a.findViewById(R.id.back_btn).performClick();
        assertEquals(question, confirmationMessage(a));
        Dialog d = TestSupport.dialog(a, ConfirmationDialogText.class);
        // Cancel must both dismiss the dialog and leave the activity running.
        d.findViewById(R.id.dialog_confirmation_cancel).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        // onBackPressed stands for the back key. Under DeviceBack, a call that reaches
        // Activity.onBackPressed ends in finishAfterTransition, as it would on a device.
        a.onBackPressed();
        assertEquals(question, confirmationMessage(a));
        // The dialog is looked up again instead of reusing d, which was dismissed above.
        TestSupport.dialog(a, ConfirmationDialogText.class).findViewById(R.id.dialog_confirmation_ok).performClick();
        assertTrue(a.isFinishing());
    }

    // The help button opens the help list.
    @Test public void helpOpensHelpList() throws Exception {
        ImageEditActivity a = open(ExifInterface.ORIENTATION_NORMAL);
        a.findViewById(R.id.button_help).performClick();
        // Fragment transactions are queued. Running them now attaches the dialog fragment, so
        // findFragmentByTag can find it.
        a.getFragmentManager().executePendingTransactions();
        Dialog d = ((NoStateDialogFragment) a.getFragmentManager().findFragmentByTag(NoStateDialogFragment.class.getName())).getDialog();
        assertTrue(d.isShowing());
        assertTrue(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof HelpView);
    }

    // The edit states and actions reach EventLoggerService through the bus.
    @Test public void statesAndActionsReachEventLogger() throws Exception {
        // Clearing the log first means only messages logged during this test are checked.
        ShadowLog.clear();
        ImageEditActivity a = open(ExifInterface.ORIENTATION_NORMAL);
        tapSticker(a);
        a.findViewById(R.id.camera_remove_item_btn).performClick();
        // containsAll checks presence, not order. The list is also passed as the failure message,
        // so a failure shows everything that was logged.
        List<String> log = ShadowLog.getLogsForTag("EventLogger").stream().map(item -> item.msg).collect(Collectors.toList());
        assertTrue(log.toString(), log.containsAll(Arrays.asList(
                "state = ShowItems", "action = AddItem", "state = Selected", "action = DeleteItem", "state = Idle")));
    }

    /**
     * Robolectric's Activity.onBackPressed only marks the activity finished. On a device, a back
     * press on a screen above another in its task ends in finishAfterTransition(), which calls
     * finish().
     */
    @Implements(Activity.class)
    public static class DeviceBack extends ShadowActivity {
        @Implementation protected void onBackPressed() {
            realActivity.finishAfterTransition();
        }
    }

    /** Opens the screen on a 200x100 photo written with that EXIF orientation and waits for it. */
    private ImageEditActivity open(int orientation) throws Exception {
        return openEditScreen(TestSupport.writePhoto(tmp.newFile(), 200, 100, orientation));
    }

    private static ImageEditSceneFragment scene(ImageEditActivity a) {
        // Fragments are looked up by their class name used as the tag.
        return (ImageEditSceneFragment) a.getFragmentManager().findFragmentByTag(ImageEditSceneFragment.class.getName());
    }

    private static ImageView photoView(ImageEditActivity a) {
        // The photo is taken to be the first child of the edit scene view.
        return (ImageView) editScene(a).getChildAt(0);
    }

    private static Bitmap photo(ImageEditActivity a) {
        return ((BitmapDrawable) photoView(a).getDrawable()).getBitmap();
    }

    /** Taps the last item of the open (free) pack, a plain sticker, and returns it. */
    private static PhotosorterObject tapSticker(ImageEditActivity a) {
        // The grid is clicked directly, without pressing the add button. This relies on the free
        // pack's grid already being open once the screen has loaded.
        GridView table = (GridView) a.findViewById(R.id.table);
        table.getChildAt(table.getChildCount() - 1).performClick();
        // The new sticker is taken as the last entry of the sorter's images, where the test
        // expects an added item to land.
        return sorter(a).getImages().get(sorter(a).getImages().size() - 1);
    }

    /** Fills the open text panel; returns the scene's text overlay. */
    private static Object chooseText(ImageEditActivity a, String text, int size, String font, int swatch) throws Exception {
        ((EditText) a.findViewById(R.id.edit_picture_text_field)).setText(text);
        ((Spinner) a.findViewById(R.id.edit_picture_text_size)).setSelection(size);
        // The font spinner's items are compared with the asset path. When none matches, the
        // previous selection stays as it was.
        Spinner fonts = (Spinner) a.findViewById(R.id.edit_picture_text_type);
        for (int i = 0; i < fonts.getCount(); i++) {
            if (font.equals(fonts.getItemAtPosition(i))) {
                fonts.setSelection(i);
            }
        }
        a.findViewById(swatch).performClick();
        // overlayText is a private field of the scene fragment, read by reflection.
        return field(scene(a), "overlayText");
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class. A field inherited from a
        // superclass makes this throw NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        // setAccessible lets the test read private fields such as text, textSize and overlayText.
        f.setAccessible(true);
        return f.get(o);
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            // Any failure, including a file not yet created, yields an empty array. The Next
            // test's poll treats that as not yet written.
            return new byte[0];
        }
    }
}

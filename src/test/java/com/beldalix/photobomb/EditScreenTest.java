package com.beldalix.photobomb;

import static com.beldalix.photobomb.TestSupport.confirmationMessage;
import static com.beldalix.photobomb.TestSupport.editScene;
import static com.beldalix.photobomb.TestSupport.near;
import static com.beldalix.photobomb.TestSupport.openEditScreen;
import static com.beldalix.photobomb.TestSupport.sorter;
import static com.beldalix.photobomb.TestSupport.startEditScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.beldalix.photobomb.app.ImageEditActivity;
import com.beldalix.photobomb.app.ShopActivity;
import com.bramerel.bomb.app.actions.ImageEditAction;
import com.bramerel.bomb.app.activities.AbstractImageEditActivity;
import com.bramerel.bomb.app.states.ImageEditState;
import com.bramerel.bomb.model.PhotoItem;
import com.bramerel.bomb.ui.adapters.AbstractPhotoPackAdapter;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotoSorterUtils;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotoSorterView;
import com.bramerel.bomb.ui.views.legacy.photosorter.PhotosorterObject;
import com.bramerel.bomb.utils.SPrefsHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The edit screen as the main menu opens it: the photo, the pack picker, adding, moving and
 * deleting stickers. The screen is 320x470 px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After public void disconnectLogger() {
        TestSupport.endAppProcess();
    }

    // A JPEG turned by EXIF shows upright (red half on top) and fitted to the screen.
    @Test public void photoShowsUprightAndFitted() throws Exception {
        ImageEditActivity a = open(ExifInterface.ORIENTATION_ROTATE_90, 2000, 1000);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editScene(a).getChildAt(0)).getDrawable()).getBitmap();
        assertTrue(shown.getWidth() <= 320 && shown.getHeight() <= 470 && shown.getHeight() > shown.getWidth());
        assertTrue(near(shown.getPixel(shown.getWidth() / 2, 5), Color.RED));
        assertTrue(near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 5), Color.BLUE));
    }

    // A file that is not an image shows the "not an image" alert.
    @Test public void notAnImageShowsAlert() throws Exception {
        File note = tmp.newFile("note.jpg");
        Files.write(note.toPath(), "not a picture".getBytes());
        ImageEditActivity a = startEditScreen(note);
        TestSupport.waitUntil("alert", () -> a.getString(R.string.not_image).equals(confirmationMessage(a)));
        // The logged error keeps its message.
        String logged = null;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(AbstractImageEditActivity.TAG)) {
            if ("showError".equals(log.msg)) {
                logged = log.throwable.getMessage();
            }
        }
        assertEquals("not an image: " + Uri.fromFile(note), logged);
    }

    // The quick-help tip shows on the first three openings only.
    @Test public void tipShowsOnFirstThreeOpenings() throws Exception {
        SPrefsHelper.setTipsCount(0, RuntimeEnvironment.getApplication());
        File photo = TestSupport.writePhoto(tmp.newFile(), 200, 100, ExifInterface.ORIENTATION_NORMAL);
        for (int i = 1; i <= 4; i++) {
            ImageEditActivity a = startEditScreen(photo);
            assertEquals("opening " + i, i <= 3 ? a.getString(R.string.message_select_move_resize) : null, confirmationMessage(a));
        }
    }

    // Six pack icons, locked ones drawn locked; the first pack's grid is open, also after
    // leaving and returning, and stays open when items are asked for again; a tap opens the
    // pack's grid under an arrow, a second tap closes it; the lock overlay's button opens the shop
    // for that pack.
    @Test public void packPicker() throws Exception {
        ActivityController<ImageEditActivity> screen = TestSupport.editScreen(
                TestSupport.writePhoto(tmp.newFile(), 200, 100, ExifInterface.ORIENTATION_NORMAL));
        ImageEditActivity a = screen.get();
        screen.pause().stop().restart().start().resume();
        TestSupport.idleFor(500);
        assertTrue(a.findViewById(R.id.holder).isShown());
        assertEquals("free", grid(a).getPack().getPackName());
        a.getActionController().process(ImageEditAction.AddItem);
        assertTrue(a.findViewById(R.id.table).isShown());

        ViewGroup icons = (ViewGroup) a.findViewById(R.id.content_holder);
        assertEquals(6, icons.getChildCount());
        assertTrue(shows(icons.getChildAt(0), R.drawable.pack_freebies_icon));
        assertTrue(shows(icons.getChildAt(1), R.drawable.pack_spreadthelove_icon_locked));

        View love = icons.getChildAt(1);
        love.performClick();
        TestSupport.idleFor(500);
        ViewGroup holder = (ViewGroup) a.findViewById(R.id.holder);
        assertTrue(holder.isShown());
        assertEquals("SpreadTheLove", grid(a).getPack().getPackName());
        View arrow = holder.getChildAt(holder.getChildCount() - 1);
        assertEquals(centreX(love), centreX(arrow), 2);
        View lock = a.findViewById(R.id.view_locked);
        assertTrue(lock.isShown());
        Screens.shoot(a, "edit_pack_locked");

        lock.findViewById(R.id.lock_btn).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("SpreadTheLove", shop.getStringExtra(ShopActivity.PACK_TAG));

        love.performClick();
        TestSupport.idleFor(500);
        assertFalse(holder.isShown());
    }

    // A sticker comes on selected with a frame; a frame item becomes the background; a
    // two-part mask comes in as its parts; past 7 items the limit dialog says so.
    @Test public void addStickers() throws Exception {
        ImageEditActivity a = open(ExifInterface.ORIENTATION_NORMAL, 200, 100);
        PhotoSorterView sorter = sorter(a);
        tap(a, "sticker_star.png");
        assertEquals(ImageEditState.Selected, a.getCurrentState());
        PhotosorterObject star = sorter.getImages().get(0);
        Bitmap drawn = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        sorter.draw(new Canvas(drawn));
        assertEquals(a.getResources().getColor(R.color.main_color), drawn.getPixel((int) star.getMinX(), (int) star.getCenterY() - 30));

        tap(a, "frame_border.png");
        assertNotNull(sorter.getBackground());
        assertEquals(1, sorter.getImages().size());
        tap(a, "mask_disc-full_2.png");
        assertEquals(3, sorter.getImages().size());
        // A mask naming a part that does not ship gives the parts read before it, without a crash.
        PhotoItem partMissing = new PhotoItem("free", "mask_disc-full_2.png");
        partMissing.setMetadata("3");
        assertTrue(PhotoSorterUtils.getPhotoSortList(partMissing).isEmpty());
        for (int i = 0; i < 5; i++) {
            tap(a, "sticker_circle.png");
        }
        assertEquals(7, sorter.getImages().size());
        assertEquals(String.format(a.getString(R.string.you_cant_add_more), 7), confirmationMessage(a));
    }

    // One finger drags the selected sticker, two fingers scale and turn it; a move that
    // would leave less than 100 px on screen is refused.
    @Test public void moveScaleAndTurn() throws Exception {
        ImageEditActivity a = open(ExifInterface.ORIENTATION_NORMAL, 200, 100);
        PhotoSorterView sorter = sorter(a);
        tap(a, "sticker_star.png");
        PhotosorterObject star = sorter.getImages().get(0);
        float x = star.getCenterX() + 30;
        float y = star.getCenterY() + 20;
        TestSupport.touch(sorter, MotionEvent.ACTION_DOWN, x - 30, y - 20);
        TestSupport.touch(sorter, MotionEvent.ACTION_MOVE, x, y);
        TestSupport.touch(sorter, MotionEvent.ACTION_UP, x, y);
        assertEquals(x, star.getCenterX(), 0.5);
        assertEquals(y, star.getCenterY(), 0.5);

        // Fingers 80 px apart across, then 120 px apart down: 1.5 times, a quarter turn.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        TestSupport.touch(sorter, MotionEvent.ACTION_DOWN, x - 40, y);
        TestSupport.touch(sorter, MotionEvent.ACTION_POINTER_DOWN | second, x - 40, y, x + 40, y);
        TestSupport.touch(sorter, MotionEvent.ACTION_MOVE, x, y - 60, x, y + 60);
        TestSupport.touch(sorter, MotionEvent.ACTION_POINTER_UP | second, x, y - 60, x, y + 60);
        TestSupport.touch(sorter, MotionEvent.ACTION_UP, x, y - 60);
        assertEquals(1.5, star.getScaleX(), 0.01);
        assertEquals(Math.PI / 2, star.getAngle(), 0.01);
        assertEquals(x, star.getCenterX(), 0.5);

        // 75 px each side of the centre: at x = 0 only 75 px would stay on screen.
        TestSupport.touch(sorter, MotionEvent.ACTION_DOWN, x, y);
        TestSupport.touch(sorter, MotionEvent.ACTION_MOVE, 0, y);
        assertEquals(x, star.getCenterX(), 0.5);
        TestSupport.touch(sorter, MotionEvent.ACTION_MOVE, 100, y);
        TestSupport.touch(sorter, MotionEvent.ACTION_UP, 100, y);
        assertEquals(100, star.getCenterX(), 0.5);
    }

    // The remove button deletes the selected sticker, then the one before it; removing the
    // last returns the screen to idle. A frame selects the first sticker, and each press then
    // deletes one until the frame goes.
    @Test public void deleteStickers() throws Exception {
        ImageEditActivity a = open(ExifInterface.ORIENTATION_NORMAL, 200, 100);
        PhotoSorterView sorter = sorter(a);
        tap(a, "sticker_star.png");
        tap(a, "sticker_circle.png");
        PhotosorterObject circle = sorter.getImages().get(1);
        // Drag the circle off the star, then touch the star to select it.
        float x = circle.getCenterX();
        float y = circle.getCenterY();
        TestSupport.touch(sorter, MotionEvent.ACTION_DOWN, x, y);
        TestSupport.touch(sorter, MotionEvent.ACTION_MOVE, x, y + 120);
        TestSupport.touch(sorter, MotionEvent.ACTION_UP, x, y + 120);
        TestSupport.touch(sorter, MotionEvent.ACTION_DOWN, x, y);
        TestSupport.touch(sorter, MotionEvent.ACTION_UP, x, y);

        View remove = a.findViewById(R.id.camera_remove_item_btn);
        assertTrue(remove.isShown());
        remove.performClick();
        assertEquals(1, sorter.getImages().size());
        assertSame(circle, sorter.getImages().get(0));
        remove.performClick();
        assertEquals(0, sorter.getImages().size());
        assertEquals(ImageEditState.Idle, a.getCurrentState());
        assertFalse(remove.isShown());

        tap(a, "sticker_star.png");
        tap(a, "sticker_circle.png");
        tap(a, "frame_border.png");
        remove.performClick();
        remove.performClick();
        assertEquals(0, sorter.getImages().size());
        remove.performClick();
        assertNull(sorter.getBackground());
        assertEquals(ImageEditState.Idle, a.getCurrentState());
    }

    /** Opens the screen on a photo written with that EXIF orientation and waits for it. */
    private ImageEditActivity open(int orientation, int width, int height) throws Exception {
        return openEditScreen(TestSupport.writePhoto(tmp.newFile(), width, height, orientation));
    }

    private static AbstractPhotoPackAdapter grid(ImageEditActivity a) {
        return (AbstractPhotoPackAdapter) ((GridView) a.findViewById(R.id.table)).getAdapter();
    }

    /** Taps the open pack's grid item with that file name, opening the picker first if hidden. */
    private static void tap(ImageEditActivity a, String fileName) {
        GridView table = (GridView) a.findViewById(R.id.table);
        if (!table.isShown()) {
            a.findViewById(R.id.camera_add_item).performClick();
            TestSupport.idleFor(100);
        }
        List<PhotoItem> items = grid(a).getPack().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFileName().equals(fileName)) {
                table.getChildAt(i - table.getFirstVisiblePosition()).performClick();
            }
        }
    }

    /** Whether the ImageView shows that drawable, scaled as the picker scales its icons. */
    private static boolean shows(View view, int res) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        Bitmap icon = ((BitmapDrawable) view.getResources().getDrawable(res)).getBitmap();
        return Bitmap.createScaledBitmap(icon, shown.getWidth(), shown.getHeight(), false).sameAs(shown);
    }

    private static float centreX(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0] + view.getWidth() / 2f;
    }
}

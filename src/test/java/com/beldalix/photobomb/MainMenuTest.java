/*
 * Robolectric tests for the main menu activity: each one clicks a menu button and checks the
 * dialog, started intent or log output the click produces. Before each test a stub media-scanner
 * provider is registered under the MediaStore authority, and then the activity is built fresh. The
 * tap helpers let the tap guard's delay pass on the looper clock before clicking. Started intents
 * are read and consumed through the activity's shadow. find walks view trees to reach views that
 * have no id, and givePageHeight gives the web view a content height so the about page can scroll.
 */
package com.beldalix.photobomb;

import static com.beldalix.photobomb.TestSupport.dialog;
import static com.beldalix.photobomb.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewProvider;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalix.photobomb.app.ImageEditActivity;
import com.beldalix.photobomb.app.MainActivity;
import com.beldalix.photobomb.app.ShopActivity;
import com.beldalix.photobomb.ui.dialogs.SnapDialog;
import com.beldalix.photobomb.ui.fragments.shop.PackDescriptionRes;
import com.beldalix.photobomb.ui.views.HelpView;
import com.bramerel.bomb.api.Images;
import com.bramerel.bomb.api.Resources;
import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.model.PackStatus;
import com.bramerel.bomb.ui.dialogs.CommonViewDialog;
import com.bramerel.bomb.ui.dialogs.NoStateDialogFragment;
import com.bramerel.bomb.ui.views.menu.InfoView;
import com.bramerel.bomb.ui.views.menu.PhotoWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main menu's jobs, on MainActivity as the splash starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

    /**
     * The activity under test, rebuilt for each test by startMenu.
     */
    private MainActivity menu;
    /**
     * Records every path scanned during a test; the camera test relies on its photo being the
     * first entry.
     */
    private MediaScanner scanner;

    @Before
    public void startMenu() {
        // For a targetSdk below 30, Android swaps a camera's file:// output for the media scanner's Uri.
        scanner = Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY).get();
        // The activity is built only after the scanner is registered, so any scan made while the
        // menu starts up already reaches the stub.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        menu = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleFor(0);
    }

    @After
    public void restoreStatics() {
        // JUnit runs this after every test, including failed ones, so state left by one test does
        // not leak into the next.
        TestSupport.endAppProcess();
    }

    // Tips: the help list of four tips opens full screen; its close button and the back key close it.
    @Test
    public void tipsOpensHelpClosedByButtonAndBackKey() {
        Dialog help = tap(R.id.tips, NoStateDialogFragment.class);
        // The help opens as the library's CommonViewDialog shown through a NoStateDialogFragment.
        assertTrue(help instanceof CommonViewDialog);
        assertNotNull(find(help.getWindow().getDecorView(), HelpView.class));
        ListView list = find(help.getWindow().getDecorView(), ListView.class);
        List<String> tips = new ArrayList<>();
        // A ListView with headers hands out an adapter that counts the header rows too, so
        // starting at the header count skips them; with one header and four tips the count is 5
        // and i runs from 1 to 4.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter inflate a fresh row; the first TextView
            // found in that row is taken as the tip text.
            tips.add(find(list.getAdapter().getView(i, null, list), TextView.class).getText().toString());
        }
        // List equality checks both that there are exactly four tips and that they come in this
        // order.
        assertEquals(Arrays.asList(menu.getString(R.string.snap_new), menu.getString(R.string.use_prior),
                menu.getString(R.string.message_select_move_resize), menu.getString(R.string.type_your_text)), tips);
        Screens.shoot(help, "help_dialog");
        // The close button's id comes from the library's R class, not the app's.
        help.findViewById(com.bramerel.bomb.R.id.back_btn).performClick();
        assertClosed(help, NoStateDialogFragment.class);

        // The help is opened again so the back-key path is tested on a new dialog.
        help = tap(R.id.tips, NoStateDialogFragment.class);
        // Both key events are needed, because a Dialog starts tracking back on key down and only
        // closes on the matching key up.
        help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertClosed(help, NoStateDialogFragment.class);
    }

    // About: info.html in the web view; the arrows scroll to the ends and swap as the page reaches them.
    @Test
    public void aboutShowsInfoPageWithArrows() throws Exception {
        Dialog about = tap(R.id.about, NoStateDialogFragment.class);
        InfoView info = find(about.getWindow().getDecorView(), InfoView.class);
        PhotoWebView web = find(info, PhotoWebView.class);
        // Only the URL handed to the shadow web view is checked; the next line makes sure the
        // asset file actually exists, since open throws if it is missing.
        assertEquals("file:///android_asset/html/info.html", shadowOf(web).getLastLoadedUrl());
        menu.getAssets().open("html/info.html").close();
        // Before any scroll the page is at its top, so only the down arrow shows.
        assertEquals(View.VISIBLE, info.getArrowDown().getVisibility());
        assertEquals(View.GONE, info.getArrowUp().getVisibility());
        Screens.shoot(about, "info_dialog");

        // The shadow web engine lays out and renders nothing: give the page three screens' height.
        givePageHeight(web, menu.getResources().getDisplayMetrics().heightPixels * 3);
        info.getArrowDown().performClick();
        // The down arrow asks for Integer.MAX_VALUE as its target, and the scroll position is
        // expected to hold that value unchanged.
        assertEquals(Integer.MAX_VALUE, web.getScrollY());
        assertEquals(View.GONE, info.getArrowDown().getVisibility());
        assertEquals(View.VISIBLE, info.getArrowUp().getVisibility());
        info.getArrowUp().performClick();
        assertEquals(0, web.getScrollY());
        assertEquals(View.VISIBLE, info.getArrowDown().getVisibility());
        assertEquals(View.GONE, info.getArrowUp().getVisibility());
    }

    // Privacy: a view intent for the configured web page.
    @Test
    public void privacyOpensWebPage() {
        tap(R.id.privacy);
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The expected address is read from the app configuration, so the test follows whatever
        // page is configured.
        assertEquals(Uri.parse(menu.getConfiguration().getAppConfiguration().getWebPage()), web.getData());
    }

    // Browse: the shop opens.
    @Test
    public void browseOpensShop() {
        tap(R.id.browse);
        assertNotNull(TestSupport.startNext(menu, ShopActivity.class).get());
    }

    // Snap: the dialog offers snap new, use prior and cancel; cancel closes it.
    @Test
    public void snapDialogOffersChoicesAndCancelCloses() {
        Dialog snap = tap(R.id.snap, SnapDialog.class);
        // All three choices must be visible and carry a non-empty label.
        for (int id : new int[] {R.id.button_image_snap, R.id.button_image_open, R.id.button_image_cancel}) {
            TextView button = (TextView) snap.findViewById(id);
            assertTrue(button.isShown());
            assertFalse(button.getText().toString().isEmpty());
        }
        Screens.shoot(snap, "snap_dialog");
        snap.findViewById(R.id.button_image_cancel).performClick();
        assertClosed(snap, SnapDialog.class);
    }

    // Snap new: the camera writes the temp photo; OK opens the edit screen on it, cancelled opens nothing.
    @Test
    public void snapNewOpensCameraThenEditScreen() throws Exception {
        // The temp photo path is read before the tap so it can be compared with the path the
        // camera flow sends to the scanner.
        File photo = Images.getTempPhotoFile();
        Intent camera = snapChoice(R.id.button_image_snap);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's file path goes through the scanner stub, and its first recorded scan is
        // this photo.
        assertEquals(photo.getPath(), scanner.scanned.get(0));
        assertEquals(scanner.uri(0), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A real 64 by 48 JPEG is written before the result arrives, just as a camera would do
        // before returning.
        TestSupport.writePhoto(photo, 64, 48, ExifInterface.ORIENTATION_NORMAL);
        shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The edit screen gets the photo's file Uri, not the content Uri the camera wrote through.
        assertEditScreen(Uri.fromFile(photo));

        camera = snapChoice(R.id.button_image_snap);
        // A cancelled camera result comes with no data intent.
        shadowOf(menu).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    // Use prior: the gallery chooser for image/*; the picked image opens the edit screen.
    @Test
    public void usePriorOpensGalleryThenEditScreen() throws Exception {
        Intent chooser = snapChoice(R.id.button_image_open);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real gallery request in EXTRA_INTENT.
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Uri picked = Uri.fromFile(TestSupport.writePhoto(new File(menu.getCacheDir(), "picked.jpg"), 64, 48, ExifInterface.ORIENTATION_NORMAL));
        // The result is matched to the chooser intent, because that is the one the activity
        // started.
        shadowOf(menu).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEditScreen(picked);
    }

    // Billing connects on start and restores purchases: unpaid, the paid packs stay locked, the free one open.
    @Test
    public void billingRestoresUnpaidPacks() {
        // The log lines come from the billing restore run while startMenu set up the activity; the
        // loop ORs the result over every line under the tag.
        boolean restored = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Resources")) {
            restored |= item.msg.startsWith("updatePurchases = ") && item.msg.contains("state=RESTORE");
        }
        assertTrue("the restore report reached the packs", restored);
        // One pack is expected for each pack description.
        assertEquals(PackDescriptionRes.PACKS.length, Resources.getAllPacks().get().size());
        for (ItemsPack pack : Resources.getAllPacks().get()) {
            // Only the first description's pack is free, so it stays DEFAULT while every other
            // pack must be LOCKED.
            boolean free = pack.getPackName().equals(PackDescriptionRes.PACKS[0].packName);
            assertEquals(pack.getPackName(), free ? PackStatus.DEFAULT : PackStatus.LOCKED, pack.getStatus());
        }
    }

    // Tap guard: a second tap within its delay is dropped; one after it goes through.
    @Test
    public void tapGuardDropsQuickSecondTap() {
        tap(R.id.privacy);
        // This second click comes straight after the first one, with no idle, so the guard's delay
        // has not yet passed.
        menu.findViewById(R.id.privacy).performClick();
        assertNotNull(shadowOf(menu).getNextStartedActivity());
        // Only one intent was started by the two quick clicks.
        assertNull(shadowOf(menu).getNextStartedActivity());
        tap(R.id.privacy);
        assertNotNull(shadowOf(menu).getNextStartedActivity());
    }

    /** Clicks a menu button once the tap guard's delay has passed. */
    private void tap(int id) {
        // Idling 700 ms moves the looper clock past the guard's delay left by any earlier tap.
        idleFor(700);
        menu.findViewById(id).performClick();
        idleFor(0);
    }

    /**
     * Fails the test unless a dialog of the given class is both present and showing after the tap.
     */
    private Dialog tap(int id, Class<?> dialogClass) {
        tap(id);
        Dialog shown = dialog(menu, dialogClass);
        assertNotNull(shown);
        assertTrue(shown.isShowing());
        return shown;
    }

    /** Opens the snap dialog, taps one of its choices and returns the intent it started. */
    private Intent snapChoice(int id) {
        Dialog snap = tap(R.id.snap, SnapDialog.class);
        // The same 700 ms wait is applied before clicking the choice inside the snap dialog.
        idleFor(700);
        snap.findViewById(id).performClick();
        // Returns null when the choice started nothing; the intent is consumed, so a later read
        // will not see it again.
        return shadowOf(menu).getNextStartedActivity();
    }

    private void assertEditScreen(Uri data) {
        // Consumes the next started intent and expects it to name the edit activity with the given
        // Uri as its data.
        Intent edit = shadowOf(menu).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(data, edit.getData());
    }

    private void assertClosed(Dialog dialog, Class<?> dialogClass) {
        // Idling lets the pending dismiss run before checking that the dialog is gone both from
        // the screen and from the lookup.
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertNull(dialog(menu, dialogClass));
    }

    /** A web engine that reports the page as this high, at scale 1, and answers the rest as before. */
    private static void givePageHeight(PhotoWebView web, int height) {
        // WebView keeps its engine in mProvider; the original engine is captured here so calls can
        // still be forwarded to it.
        Object engine = ReflectionHelpers.getField(web, "mProvider");
        Object measured = Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(), new Class<?>[] {WebViewProvider.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContentHeight": return height;
                        case "getScale": return 1f;
                        // Every call except the two overridden ones goes to the captured engine
                        // with the same arguments.
                        default: return method.invoke(engine, args);
                    }
                });
        // The proxy replaces the engine only on this one web view instance.
        ReflectionHelpers.setField(web, "mProvider", measured);
    }

    /** The media scanner: gives each file it is asked to scan a content Uri of its own. */
    private static class MediaScanner extends ContentProvider {
        /**
         * Paths are kept in the order they were scanned; index i here matches uri(i).
         */
        final List<String> scanned = new ArrayList<>();

        Uri uri(int index) { return Uri.parse("content://media/external/file/" + (index + 1)); }

        /**
         * The file path arrives in arg; the reply carries the Uri for that scan's position, so the
         * first call returns file/1 and the second returns file/2.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            scanned.add(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uri(scanned.size() - 1));
            return out;
        }

        /**
         * Returning true marks the provider as created; the remaining operations return empty
         * answers because the tests only use call.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Searches depth first, checking the view itself before its children, returns the first match
     * found and returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

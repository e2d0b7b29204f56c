/*
 * Robolectric tests for the share screen. Before each test the age is set to 20, a 320 by 240
 * picture is written to the temp picture file and the activity is built on top of it. The
 * social.stub.dir property points at a per-test temporary folder, where the tests read the posted
 * picture and text files such as facebook-1.jpg and twitter-1.txt. Network state and the presence
 * of Instagram are set through Robolectric shadows. The tap helper waits 700 ms before each click
 * and 10 ms after it, and alert reads the message of the confirmation dialog on screen.
 */
package com.beldalix.photobomb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.DatePicker;

import com.beldalix.photobomb.app.App;
import com.beldalix.photobomb.app.ShareActivity;
import com.bramerel.bomb.api.Images;
import com.bramerel.bomb.api.utils.FacebookManager;
import com.bramerel.bomb.config.Configurations;
import com.bramerel.bomb.ui.dialogs.impl.AgeConfirmationDialog;
import com.bramerel.bomb.utils.legacy.AgeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The share screen as Next on the edit screen opens it, with the flattened picture in the temp
 * picture file: save, the age gate, email, Facebook, Twitter, Instagram, close and redo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenTest {

    /**
     * A new empty folder is created for each test and deleted after it.
     */
    @Rule public TemporaryFolder posts = new TemporaryFolder();

    private App app;
    private File picture;
    private ShareActivity share;

    @Before
    public void openShareScreen() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        // The property is set before the activity is built, so the folder is already known once
        // the activity starts.
        System.setProperty("social.stub.dir", posts.getRoot().getPath());
        // With age 20 every share passes the age gate unless a test resets the age to 0.
        AgeUtils.setAge(app, 20);
        // The picture is written before the activity starts, because the share screen works on
        // this file.
        picture = TestSupport.writePhoto(Images.getTempPictureFile(), 320, 240, ExifInterface.ORIENTATION_NORMAL);
        share = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class)).setup().get();
    }

    @After
    public void restore() {
        // Cleared so that later tests do not post into a folder that has since been deleted.
        System.clearProperty("social.stub.dir");
        TestSupport.endAppProcess();
    }

    // Save: each tap copies the picture into Pictures/<app name>/ and shows the congrats dialog.
    @Test
    public void saveCopiesPictureToGalleryAndCongratulates() throws Exception {
        Screens.shoot(share, "share_screen");
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name));
        tap(R.id.image_save_btn);
        assertEquals(app.getString(R.string.save_to_gallery), alert());
        // The copy finishes asynchronously, so the test polls; copies counts only files that are
        // as long as the source, which leaves out a copy still being written.
        TestSupport.waitUntil("first copy", () -> copies(dir) == 1);
        tap(R.id.image_save_btn);
        // A second save must add a second file rather than overwrite the first.
        TestSupport.waitUntil("second copy", () -> copies(dir) == 2);
        for (File copy : dir.listFiles()) {
            // No options are set, so the whole image is decoded and outWidth and outHeight report
            // its real size.
            BitmapFactory.Options size = new BitmapFactory.Options();
            BitmapFactory.decodeFile(copy.getPath(), size);
            assertEquals(320, size.outWidth);
            assertEquals(240, size.outHeight);
        }
    }

    // Age gate: no age opens the birth-date dialog for all four shares; 12 years is refused,
    // 13 is stored and the waiting Instagram share goes on, as does a waiting email.
    @Test
    public void ageDialogGatesSharesAndResumesTheWaitingOne() {
        // Instagram is installed first, so the Instagram share can go on once the age is accepted.
        installInstagram();
        // Age 0 stands for no age being stored, which is what makes every share button open the
        // gate.
        AgeUtils.setAge(app, 0);
        for (int button : new int[] {R.id.image_share_btn, R.id.image_facebook_btn, R.id.image_twitter_btn, R.id.image_instagram_btn}) {
            tap(button);
            assertTrue(ageDialog().isShowing());
        }
        Screens.shoot(ageDialog(), "age_dialog");
        enterBirthDate(12);
        // The refused age is still stored.
        assertEquals(12, AgeUtils.getAge(app));
        assertEquals(app.getString(R.string.to_young), alert());
        assertNull(shadowOf(share).getNextStartedActivity());

        // The age is cleared again so the next share meets the gate once more.
        AgeUtils.setAge(app, 0);
        tap(R.id.image_instagram_btn);
        enterBirthDate(13);
        assertEquals(13, AgeUtils.getAge(app));
        // After the age is accepted, the waiting Instagram share starts its intent without another
        // tap.
        assertEquals("com.instagram.android", shadowOf(share).getNextStartedActivity().getPackage());

        AgeUtils.setAge(app, 0);
        tap(R.id.image_share_btn);
        enterBirthDate(30);
        assertEquals(Intent.ACTION_SEND, shadowOf(share).getNextStartedActivity().getAction());
    }

    // Email: with a network, ACTION_SEND of the picture with app name and message; without, the
    // error alert and no intent.
    @Test
    public void emailSendsPictureOnlyWithNetwork() {
        setNetwork(false);
        tap(R.id.image_share_btn);
        assertEquals(app.getString(R.string.no_internet_capital), alert());
        assertNull(shadowOf(share).getNextStartedActivity());

        setNetwork(true);
        tap(R.id.image_share_btn);
        Intent email = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // Subject, text and stream all come from app resources and the temp picture file.
        assertEquals(app.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.winx_photo_sms_text), email.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(picture), email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // Facebook: signs in, uploads the picture with the post message, thanks; a repeat is refused.
    @Test
    public void facebookUploadsOnceAndThanks() throws Exception {
        tap(R.id.image_facebook_btn);
        // The upload runs in the background, so the test polls until the thanks alert appears.
        TestSupport.waitUntil("facebook post", () -> app.getString(R.string.thanks_for_sharing).equals(alert()));
        // Posted files are numbered from 1 for each network.
        File posted = new File(posts.getRoot(), "facebook-1.jpg");
        BitmapFactory.Options size = new BitmapFactory.Options();
        BitmapFactory.decodeFile(posted.getPath(), size);
        assertEquals(320, size.outWidth);
        assertEquals(240, size.outHeight);
        assertEquals(app.getString(R.string.social_post_message), read("facebook-1.txt"));

        tap(R.id.image_facebook_btn);
        assertEquals(app.getString(R.string.already_shared), alert());
        // The clock is moved on one second so that any late upload would have written its files
        // before the check.
        TestSupport.idleFor(1000);
        assertFalse(new File(posts.getRoot(), "facebook-2.txt").exists());
    }

    // Facebook: an error answer, here to an upload without a session, shows the error alert.
    @Test
    public void facebookErrorAnswerShowsErrorAlert() {
        // A fresh manager that has never signed in, so the upload fails.
        FacebookManager facebook = new FacebookManager("app", app, Configurations.getUIConfiguration().getProgressDialogFactory());
        facebook.postImage(share, BitmapFactory.decodeFile(picture.getPath()), "text", share);
        TestSupport.waitUntil("error alert", () -> app.getString(R.string.oops_please_try_again).equals(alert()));
        // The failed upload leaves no post behind.
        assertFalse(new File(posts.getRoot(), "facebook-1.txt").exists());
    }

    // Twitter: no network gives the error alert; otherwise the picture is tweeted once, thanks.
    @Test
    public void twitterTweetsOncePerPicture() throws Exception {
        setNetwork(false);
        tap(R.id.image_twitter_btn);
        assertEquals(app.getString(R.string.no_internet_capital), alert());

        setNetwork(true);
        tap(R.id.image_twitter_btn);
        TestSupport.waitUntil("tweet", () -> app.getString(R.string.thanks_for_sharing).equals(alert()));
        // The tweeted image is compared byte for byte, so the picture file itself is sent without
        // being encoded again.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(posts.getRoot(), "twitter-1.jpg").toPath()));
        assertEquals(app.getString(R.string.social_post_message), read("twitter-1.txt"));

        tap(R.id.image_twitter_btn);
        assertEquals(app.getString(R.string.one_tweet_per_pic), alert());
        assertFalse(new File(posts.getRoot(), "twitter-2.txt").exists());
    }

    // Instagram: without the app a toast; with it an ACTION_SEND of the picture pinned to it.
    @Test
    public void instagramSharesOnlyWhenInstalled() {
        tap(R.id.image_instagram_btn);
        // Without the package installed, only a toast appears and no intent is started.
        assertEquals(app.getString(R.string.you_do_not_have_instagram_app_installed_on_your_device), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        installInstagram();
        tap(R.id.image_instagram_btn);
        Intent intent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.instagram.android", intent.getPackage());
        assertEquals(Uri.fromFile(picture), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // Close and redo both finish the share screen, back to the edit screen under it.
    @Test
    public void closeAndRedoReturnToEditScreen() {
        tap(R.id.btn_close);
        assertTrue(share.isFinishing());
        // The finished activity cannot be tapped again, so a new share screen is built to test
        // redo.
        share = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class)).setup().get();
        tap(R.id.image_redo_your_photo);
        assertTrue(share.isFinishing());
        // Redo only finishes the screen and starts nothing new.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    private void tap(int id) {
        // The 700 ms wait clears the tap delay; the 10 ms afterwards runs the work the click
        // posted.
        TestSupport.idleFor(700);
        share.findViewById(id).performClick();
        TestSupport.idleFor(10);
    }

    /** The message of the alert on screen, or null. */
    private String alert() {
        // Returns null when no confirmation dialog is on screen.
        return TestSupport.confirmationMessage(share);
    }

    private Dialog ageDialog() {
        Dialog dialog = TestSupport.dialog(share, AgeConfirmationDialog.class);
        assertNotNull("age dialog", dialog);
        return dialog;
    }

    /** Picks the birth date that many years before the picker's today and confirms. */
    private void enterBirthDate(int yearsAgo) {
        Dialog dialog = ageDialog();
        DatePicker picker = (DatePicker) dialog.findViewById(R.id.datePicker);
        // Only the year changes and the month and day are kept, so the date is exactly that many
        // years back; a picker showing year Y becomes Y minus 12 for yearsAgo 12.
        picker.updateDate(picker.getYear() - yearsAgo, picker.getMonth(), picker.getDayOfMonth());
        dialog.findViewById(R.id.dialog_customize_okButton).performClick();
        // Runs the work posted by the confirmation, such as resuming the waiting share.
        TestSupport.idleFor(10);
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as Wi-Fi with subtype 0 and marked available; only the
        // connected state changes with the argument.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private void installInstagram() {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // A PackageInfo holding only the package name is enough for the share screen to see
        // Instagram as installed.
        shadowOf(app.getPackageManager()).installPackage(instagram);
    }

    private static int copies(File dir) {
        File[] files = dir.listFiles();
        int complete = 0;
        // listFiles returns null when the folder does not exist yet, which counts as zero copies.
        for (File file : files == null ? new File[0] : files) {
            // For example, with one complete copy and one still being written, the count is 1.
            if (file.length() == Images.getTempPictureFile().length()) {
                complete++;
            }
        }
        return complete;
    }

    private String read(String name) throws Exception {
        // Reads the posted text file as UTF-8.
        return new String(Files.readAllBytes(new File(posts.getRoot(), name).toPath()), "UTF-8");
    }
}

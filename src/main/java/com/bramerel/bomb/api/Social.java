/*
 * Shares an image with a caption in one of several ways: an ACTION_SEND intent through the system
 * chooser, to an email client or to the Instagram app, or a post through FacebookManager and
 * TwitterManager. The static share methods reach the managers and the SocialConfiguration through
 * the Social instance returned by ApiContainer.getSocialApi(). The constructor builds those fields
 * from ApiContainer's configuration. Twitter sharing runs in two stages: shareTwitter checks the
 * network and authorizes, and only a completed authorization leads to postToTwitter. Outcomes go
 * back through ShareListener, tagged with a ShareType.
 */
package com.bramerel.bomb.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bramerel.bomb.R;
import com.bramerel.bomb.api.social.twitter.DialogError;
import com.bramerel.bomb.api.social.twitter.Twitter;
import com.bramerel.bomb.api.social.twitter.TwitterError;
import com.bramerel.bomb.api.utils.AppUtil;
import com.bramerel.bomb.api.utils.FacebookManager;
import com.bramerel.bomb.api.utils.NetworkManager;
import com.bramerel.bomb.api.utils.TwitterManager;
import com.bramerel.bomb.app.ContextProvider;
import com.bramerel.bomb.app.activities.BaseActivity;
import com.bramerel.bomb.config.AbsSocialConfiguration;
import com.bramerel.bomb.config.AbsUIConfiguration;

import java.io.File;

public final class Social {

    public static final String TAG = "SocialApi";
    final FacebookManager facebookManager;
    final TwitterManager twitterManager;
    final AbsSocialConfiguration socialConfiguration;
    /**
     * Taken once when the class loads and shared by all static methods; used for the email
     * subject, the Instagram package lookup and its Toast.
     */
    static Context context = new ContextProvider().get();

    /**
     * Shares the temp message image from Images with a caption; request code 0 is passed, so any
     * result reaches the activity's onActivityResult with that code.
     */
    public static void shareMessage(final BaseActivity activity) {
        Uri uri=Uri.fromFile(Images.getTempMessageFile());
        Intent intent = createSharingIntent(uri);
        activity.startActivityForResult(intent, 0);
    }

    private static Intent createSharingIntent(Uri uri) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, AppUtil.getApplicationName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, ApiContainer.getContext().getString(
                ApiContainer.getConfiguration().getAppConfiguration().getMessageDescriptionRes()));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        return shareIntent;
    }

    /**
     * @param activity
     * @param editPhotoFile
     *            filename of photo (must be shared)
     * @param messageToSend
     *            message to send together with photo
     */
    public static void shareEmail(BaseActivity activity,
                                  String editPhotoFile, String messageToSend) {

        // Email needs a network, so when offline this shows an error dialog and returns without
        // starting any intent.
        NetworkManager networkmanager = new NetworkManager(
                activity.getApplicationContext());

        if (!networkmanager.isInternetAvailable()) {
            showAlert(activity, R.string.error, R.string.no_internet_capital);
            return;
        }

        final Intent emailIntent;

        // The path is only wrapped as a file Uri; whether the file exists is not checked here.
        File picture = new File(editPhotoFile);

        emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, messageToSend);
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        emailIntent.setType("image/*");

        activity.startActivityForResult(emailIntent, 0);
    }


    /**
     * Both branches decode the file into a Bitmap and pass the configured post message; when not
     * connected, login is handed the same image, message and listener that postImage would get.
     */
    public static void shareFacebook(BaseActivity activity,
                                     final String filePath, final ShareListener shareListener) {
        if (ApiContainer.getSocialApi().facebookManager.isConnected()) {
            ApiContainer.getSocialApi().facebookManager.postImage(
                    activity, BitmapFactory.decodeFile(filePath),
                    ApiContainer.getSocialApi().socialConfiguration.getSocialPostMessage(), shareListener);
        } else {
            ApiContainer.getSocialApi().facebookManager
                    .login(activity, BitmapFactory.decodeFile(filePath),
                            ApiContainer.getSocialApi().socialConfiguration.getSocialPostMessage(), shareListener);
        }

    }


    /**
     * When offline, shows the error dialog and returns without calling the listener. Otherwise
     * authorization reports back asynchronously: either error callback reports onFail(TWITTER),
     * cancel reports onProcessing(false), and completion reports onProcessing(true) before handing
     * off to postToTwitter.
     */
    public static void shareTwitter(final BaseActivity activity, final String path, final ShareListener shareListener) {
        final NetworkManager networkmanager = new NetworkManager(ApiContainer.getContext());
        if (!networkmanager.isInternetAvailable()) {
            showAlert(activity, R.string.error, R.string.no_internet_capital);
            return;
        }
        ApiContainer.getSocialApi().twitterManager.authorize(activity, new Twitter.DialogListener() {

            @Override
            public void onTwitterError(TwitterError e) {
                shareListener.onFail(ShareType.TWITTER);
                Log.d(TAG, "Twitter Auth TwError: " + e.getMessage());
            }

            @Override
            public void onError(DialogError e) {
                shareListener.onFail(ShareType.TWITTER);
                Log.d(TAG, "Twitter Auth Error: " + e.getMessage());
            }

            @Override
            public void onComplete(Bundle values) {
                Log.d(TAG, "Twitter Auth Complete");
                shareListener.onProcessing(true);
                // Goes through the static accessor because this anonymous listener is created in a
                // static method, which has no Social instance of its own.
                ApiContainer.getSocialApi().postToTwitter(activity, path, shareListener);
            }

            @Override
            public void onCancel() {
                shareListener.onProcessing(false);
                Log.d(TAG, "---------------Twitter Auth Canceled");
            }
        });

    }

    /**
     * Posts on the main thread via ApiContainer's delivery, sending the image as a file Uri string
     * with the configured message. Twitter's onComplete reports success and shows the thanks
     * dialog with an empty title; a false return from postImage reports onFail right away, the
     * only failure path in this method.
     */
    private void postToTwitter(final BaseActivity activity,
                               final String path, final ShareListener shareListener) {

        ApiContainer.getMainThreadDelivery().deliver(new Runnable() {
            @Override
            public void run() {
                final File f = new File(path);
                boolean sent = twitterManager.postImage(activity, Uri.fromFile(f).toString(),
                        ApiContainer.getSocialApi().socialConfiguration.getSocialPostMessage(), new Twitter.TwitterListener() {

                            @Override
                            public void onComplete() {
                                String title = "";
                                String message = ApiContainer.getContext().getString(R.string.thanks_for_sharing);
                                shareListener.onComplete(ShareType.TWITTER);
                                showAlert(activity, title, message);
                            }
                        });
                if (!sent) {
                    shareListener.onFail(ShareType.TWITTER);
                }
            }
        });


    }

    public static void shareInstagram(BaseActivity activity,
                                      String path) {
        // The intent targets the Instagram package explicitly, so it opens that app with no
        // chooser; if the app is missing, a short Toast is shown instead.
        if (isInstagramInstalled()) {
            final File picture = new File(path);
            final Uri uri = Uri.fromFile(picture);
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setPackage("com.instagram.android");
            activity.startActivity(shareIntent);

        } else {
            Toast.makeText(
                    context,
                    R.string.you_do_not_have_instagram_app_installed_on_your_device,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent; that exception
     * is the only path that returns false.
     */
    private static boolean isInstagramInstalled() {
        boolean app_installed = false;
        try {
            context.getPackageManager().getApplicationInfo("com.instagram.android", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Takes literal strings, unlike the overload below, which takes resource ids; both forward to
     * BaseActivity.showAlertDialog.
     */
    private static void showAlert(BaseActivity banPhotoActivity,
                                  String title, String msg) {

        banPhotoActivity.showAlertDialog(title, msg);
    }

    private static void showAlert(BaseActivity banPhotoActivity,
                                  int title, int msg) {

        banPhotoActivity.showAlertDialog(title, msg);
    }

    /**
     * Package-private, so only this package creates instances. ApiContainer's configuration must
     * already be available here. Facebook gets its API key, the context and the progress dialog
     * factory; Twitter gets the same factory plus the consumer key and secret.
     */
    Social() {

        final AbsUIConfiguration uiConfiguration = ApiContainer.getConfiguration().getUIConfiguration();

        socialConfiguration = ApiContainer.getConfiguration().getSocialConfiguration();

        facebookManager = new FacebookManager(socialConfiguration.getFacebookConfiguration().APIKey, ApiContainer.getContext(), uiConfiguration.getProgressDialogFactory());
        final AbsSocialConfiguration.TwitterKeys twitterKeys = socialConfiguration.getTwitterConfiguration();
        twitterManager = new TwitterManager(uiConfiguration.getProgressDialogFactory(), twitterKeys.ConsumerKey, twitterKeys.ConsumerSecret);

    }

    /**
     * Tags which channel a listener callback refers to; in this class only TWITTER is passed
     * directly.
     */
    public static enum ShareType {
        MESSAGE, EMAIL, FACEBOOK, TWITTER, INSTAGRAM,
    }

    /**
     * onProcessing marks the start or end of work; onComplete and onFail carry the channel that
     * finished.
     */
    public static interface ShareListener {
        public void onProcessing(boolean isProcessing);

        public void onComplete(Social.ShareType shareType);

        public void onFail(Social.ShareType shareType);
    }

}

/*
 * Builds and launches the intents that move between screens and reach the camera, gallery, web and
 * store pages. Screen actions resolve to activity classes from the UI configuration held by the
 * single instance that ApiContainer creates, while Camera and Gallery get system intents. A camera
 * shot is written to the temp photo file owned by Images. The handleResult overloads therefore
 * read that file's URI for camera results and the returned intent's URI for gallery results. They
 * then either open the image edit screen or load a Photo through Images.requestPhoto.
 */
package com.bramerel.bomb.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bramerel.bomb.R;
import com.bramerel.bomb.api.photo.Photo;
import com.bramerel.bomb.common.async.Callback;
import com.bramerel.bomb.common.async.safe.SafeResult;
import com.bramerel.bomb.config.AbsAppConfiguration;
import com.bramerel.bomb.config.AbsUIConfiguration;

public final class Intents {

    public enum Action {Splash, Main, Image, Shop, Message, Camera, Gallery, Share}

    /**
     * These codes tag camera and gallery launches so that handleResult can recognise their
     * results.
     */
    static final int REQUEST_CODE_PHOTO = 101;
    static final int REQUEST_CODE_IMAGE = 102;

    private AbsUIConfiguration conf;

    public static void openCamera(Activity current) {
        current.startActivityForResult(getCameraIntent(), REQUEST_CODE_PHOTO);
    }

    public static void openGallery(Activity current) {
        current.startActivityForResult(getGalleryIntent(), REQUEST_CODE_IMAGE);
    }

    public static void openWeb(Activity activity) {
        openWeb(ApiContainer.getConfiguration().getAppConfiguration().getWebPage(), activity);
    }

    public static void openWeb(String uri, Activity activity){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        activity.startActivity(intent);
    }

    public static void moreApps(Activity activity) {
        AbsAppConfiguration aConf = ApiContainer.getConfiguration().getAppConfiguration();
        try {
            // The app URI is tried first; if no activity can handle it, the link is opened
            // instead, and a failure there propagates to the caller.
            startViewIntent(activity, aConf.getMoreAppsAppUri());
        } catch (ActivityNotFoundException e) {
            startViewIntent(activity, aConf.getMoreAppsLink());
        }
    }

    public static void startViewIntent(Activity context, String uriString) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriString)));
        context.overridePendingTransition(R.anim.slide_bottom_to_top_in_old, R.anim.stay);
    }

    public static void startActivity(Activity current, Action target) {
        current.startActivity(getIntentTo(target, current));
        current.overridePendingTransition(R.anim.slide_bottom_to_top_in_old, R.anim.stay);
    }

    /**
     * Camera and Gallery are built here because getActivityClass has no case for them and would
     * throw IllegalArgumentException.
     */
    public static Intent getIntentTo(Action to, Activity from) {
        final Intent intent;
        switch (to) {
            case Camera:
                intent = getCameraIntent();
                break;
            case Gallery:
                intent = getGalleryIntent();
                break;
            default:
                intent = new Intent(from, ApiContainer.getIntentsApi().getActivityClass(to));
        }
        return intent;
    }

    public static Intent getIntentTo(Action to, Activity from, Uri data) {
        Intent intent = getIntentTo(to, from);
        // For Image, this carries the photo URI that the edit screen opens.
        intent.setData(data);
        return intent;
    }

    /**
     * Returns true when the request code is one of this class's two codes, and false otherwise so
     * the caller can handle it. Example: code 101 with RESULT_CANCELED returns true and starts
     * nothing. Code 101 with RESULT_OK opens the Image screen on the temp photo file. Code 5
     * returns false whatever the result.
     */
    public static boolean handleResult(int requestCode, int resultCode, Intent data, Activity current) {
        // a cancelled camera or gallery request is handled without any action
        if ((requestCode == REQUEST_CODE_IMAGE || requestCode == REQUEST_CODE_PHOTO) && resultCode != Activity.RESULT_OK) {
            return true;
        }
        switch (requestCode) {
            case REQUEST_CODE_PHOTO: {
                current.startActivity(getIntentTo(Intents.Action.Image, current, Uri.fromFile(ApiContainer.getImageApi().getTempPhoto())));
                break;
            }
            case REQUEST_CODE_IMAGE: {
                // Gallery picks come back as a URI in the result intent, unlike camera shots,
                // which are read from the temp file.
                current.startActivity(getIntentTo(Intents.Action.Image, current, data.getData()));
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    /**
     * Same routing as the Activity overload, but the chosen URI is passed to Images.requestPhoto,
     * whose background task reports to callback.
     */
    public static boolean handleResult(int requestCode, int resultCode, Intent data, Callback<SafeResult<Photo>> callback) {
        if (resultCode != Activity.RESULT_OK && (requestCode == REQUEST_CODE_PHOTO || requestCode == REQUEST_CODE_IMAGE)) {
            return true;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE: {
                Images.requestPhoto(data.getData(), callback);
                break;
            }
            case REQUEST_CODE_PHOTO: {
                Images.requestPhoto(Uri.fromFile(ApiContainer.getImageApi().getTempPhoto()), callback);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    /**
     * This is an instance method because it reads the UI configuration captured by the
     * constructor.
     */
    private Class<? extends Activity> getActivityClass(Action action) {
        final Class<? extends Activity> activityClass;
        switch (action) {
            case Splash:
                activityClass = conf.getSplashActivity();
                break;
            case Main:
                activityClass = conf.getMainActivity();
                break;
            case Image:
                activityClass = conf.getImageEditActivity();
                break;
            case Shop:
                activityClass = conf.getShopActivity();
                break;
            case Message:
                activityClass = conf.getMessageActivity();
                break;
            case Share:
                activityClass = conf.getShareActivity();
                break;
            default:
                throw new IllegalArgumentException();
        }
        return activityClass;
    }

    private static Intent getCameraIntent() {
        ApiContainer.log("open camera");
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full image to the temp photo file, which
        // handleResult later reads.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ApiContainer.getImageApi().getTempPhoto()));
        return intent;
    }

    private static Intent getGalleryIntent() {
        ApiContainer.log("open gallery");
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        return Intent.createChooser(galleryIntent, "Choose app");
    }


    // instance ////////////////////////////////////////////////////////////////////////////////////

    Intents() {
        // The UI configuration object is fetched once and reused for every lookup.
        conf = ApiContainer.getConfiguration().getUIConfiguration();
    }

}

/*
 * Runs the photo-editing screen, which is built from a root container view, a scene fragment and
 * optional header, footer and content fragments; each fragment that is added also receives state
 * changes. A photo is loaded from the launching intent's data URI or from an activity result, and
 * its bitmap is then put into the scene. Each state passed to process is posted on the Bus and
 * recorded, then sent to every fragment, except NextStep, which goes to onNextSelected instead.
 * User actions go through the inner action controller, which turns each one into a scene call, a
 * dialog, the gallery or a state change.
 */
package com.bramerel.bomb.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bramerel.bomb.api.Images;
import com.bramerel.bomb.api.Intents;
import com.bramerel.bomb.api.Resources;
import com.bramerel.bomb.api.photo.Photo;
import com.bramerel.bomb.app.actions.ImageEditAction;
import com.bramerel.bomb.app.states.ImageEditState;
import com.bramerel.bomb.common.Controller;
import com.bramerel.bomb.common.async.Callback;
import com.bramerel.bomb.common.async.safe.SafeException;
import com.bramerel.bomb.common.async.safe.SafeResult;
import com.bramerel.bomb.common.bus.Bus;
import com.bramerel.bomb.config.Configurations;
import com.bramerel.bomb.model.PacksBundle;
import com.bramerel.bomb.model.PhotoItem;
import com.bramerel.bomb.ui.dialogs.AbstractConfirmationDialog;
import com.bramerel.bomb.ui.dialogs.Dialogs;
import com.bramerel.bomb.ui.fragments.image.AbstractImageEditFooterFragment;
import com.bramerel.bomb.ui.fragments.image.AbstractImageEditFragment;
import com.bramerel.bomb.ui.fragments.image.ImageEditContentFragment;
import com.bramerel.bomb.ui.fragments.image.ImageEditHeaderFragment;
import com.bramerel.bomb.ui.fragments.image.ImageEditSceneFragment;
import com.bramerel.bomb.ui.model.TextItem;
import com.bramerel.bomb.ui.views.ImageEditContainerView;
import com.bramerel.bomb.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractImageEditActivity extends BaseActivity implements Controller<ImageEditState> {

    public static final String TAG = "ImageEditActivity";

    private final ActionController actionController = new ActionController();
    /**
     * Filled by addIfNotNull in the order scene, header, footer, content; process and
     * onBackPressed walk the fragments in this order.
     */
    private final List<Controller<ImageEditState>> statesListeners = new ArrayList<Controller<ImageEditState>>();
    /**
     * Position last passed to onImageSelected, read by listeners through getSelected after the
     * Selected state; 0 until then.
     */
    int selected;

    /**
     * Set by obtainPhoto; takePicture saves the captured scene against it, so it is null until a
     * photo result has arrived.
     */
    Photo photo;
    /**
     * Assigned by createScene during onCreate; scene calls here and in the action controller rely
     * on onCreate having run.
     */
    ImageEditSceneFragment scene;

    /**
     * Last state passed to process, including NextStep; null before the first call.
     */
    ImageEditState currentState;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(createRootView());

        // The order of these calls fixes the listener order; the scene is always created, the
        // other three only if a subclass returns a fragment.
        addIfNotNull(createScene(), ImageEditContainerView.SCENE_ID);
        addIfNotNull(createHeader(), ImageEditContainerView.HEADER_ID);
        addIfNotNull(createFooter(), ImageEditContainerView.FOOTER_ID);
        addIfNotNull(createContent(), ImageEditContainerView.CONTENT_ID);

        // The launching intent goes down the same path as later intents, so a data URI in it
        // starts the photo load.
        onNewIntent(getIntent());
    }

    @Override protected void onResume() {
        super.onResume();
        // Each resume resets to Idle and then, through AddItem, moves to ShowItems, so
        // currentState is ShowItems once onResume returns.
        process(ImageEditState.Idle);
        getActionController().process(ImageEditAction.AddItem);
    }

    protected void addIfNotNull(AbstractImageEditFragment fragment, int container) {
        if (fragment != null) {
            fragment.add(this, container);
            statesListeners.add(fragment);
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            onDataObtained(intent.getData());
        }
    }

    /**
     * PhotoCallback receives the result: on success obtainPhoto stores the photo and requests its
     * bitmap, which BitmapCallback hands to the scene.
     */
    protected void onDataObtained(Uri data) {
        Images.requestPhoto(data, new PhotoCallback());
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities such as the gallery opened by OpenGallery use the same
        // PhotoCallback chain as onDataObtained.
        Intents.handleResult(requestCode, resultCode, data, new PhotoCallback());
    }

    protected View createRootView() {
        ImageEditContainerView view = new ImageEditContainerView(this);
        view.setWeights(50, 100, 12);
        return view;
    }

    /**
     * Kept private and unconditional, so every subclass has a scene; it also stores the scene
     * field.
     */
    private ImageEditSceneFragment createScene() {
        scene = new ImageEditSceneFragment();
        return scene;
    }

    /**
     * This hook and the next two return null here, so addIfNotNull skips that section unless a
     * subclass supplies a fragment.
     */
    protected ImageEditHeaderFragment createHeader() {
        return null;
    }

    protected AbstractImageEditFooterFragment createFooter() {
        return null;
    }

    protected ImageEditContentFragment createContent() {
        return null;
    }

    public int getMaxItemsCount() {
        return Configurations.getAppConfiguration().getMaxStickersCount();
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onStickersLimitReached() {}

    public ImageEditState getCurrentState() {
        return currentState;
    }

    /**
     * Always returns true; the Bus post and the currentState update happen before any listener or
     * onNextSelected runs.
     */
    @Override public boolean process(ImageEditState item) {
        Bus.get().post(item);
        currentState = item;
        Log.d(TAG, "process = " + item);
        // Fragments never see NextStep; only onNextSelected reacts to it, although the Bus and
        // currentState still get it.
        if (item == ImageEditState.NextStep) {
            onNextSelected();
        } else {
            for (Controller<ImageEditState> stateListener : statesListeners) {
                stateListener.process(item);
            }
        }
        return true;
    }

    protected void onNextSelected() {}

    /**
     * Called by Next just before NextStep is processed; the null callback means no completion is
     * reported back.
     */
    public void takePicture() {
        Images.saveBitmap(scene.takePicture(), photo, null);
    }

    public void save() {
        Images.saveToGalleryTask(null);
    }

    public void addPhotoItem(PhotoItem item) {
        scene.addPhotoItem(item);
    }

    public void addText(TextItem item) {
        scene.addText(item);
    }

    /**
     * The position is stored before Selected is broadcast, so listeners that call getSelected read
     * the new value.
     */
    public void onImageSelected(int position) {
        selected = position;
        process(ImageEditState.Selected);
    }

    void obtainPhoto(Photo photo) {
        this.photo = photo;
        Images.requestBitmap(photo, new BitmapCallback());
    }

    void obtainBitmap(Bitmap bitmap) {
        scene.setPhotoBitmap(bitmap);
    }

    /**
     * Only logs here; subclasses can override it to show the failure from either load callback.
     */
    protected void showError(SafeException ex) {
        Logger.e(TAG, "showError", ex);
    }

    public int getSelected() {
        return selected;
    }

    public Controller<ImageEditAction> getActionController() {
        return actionController;
    }

    public PacksBundle getPacks() {
        return Resources.getAllPacks();
    }

    /**
     * Every finish, including the one reached from the default back handling, first asks for
     * confirmation; BaseActivity's finish and its slide-out transition run only when the dialog
     * reports ok.
     */
    @Override public void finish() {
        Dialogs.showBackConfirmDialog(this, new AbstractConfirmationDialog.ConfirmationListener() {
            @Override public void onConfirm(boolean ok) {
                if (ok) {
                    AbstractImageEditActivity.super.finish();
                }
            }
        });
    }

    /**
     * The first listener that returns true for Back consumes it and later listeners are skipped;
     * otherwise the default back handling finishes the activity, which goes through the
     * confirmation in finish.
     */
    @Override public void onBackPressed() {
        for (Controller<ImageEditState> stateListener : statesListeners) {
            if (stateListener.process(ImageEditState.Back)) {
                return;
            }
        }
        super.onBackPressed();
    }

    private class BitmapCallback implements Callback<SafeResult<Bitmap>> {
        @Override public void onResult(SafeResult<Bitmap> result) {
            if (result.hasException()) {
                showError(result.getException());
            } else {
                obtainBitmap(result.getResult());
            }
        }
    }

    private class PhotoCallback implements Callback<SafeResult<Photo>> {
        @Override public void onResult(SafeResult<Photo> result) {
            if (result.hasException()) {
                showError(result.getException());
            } else {
                obtainPhoto(result.getResult());
            }
        }
    }

    /**
     * Posts every action on the Bus before acting on it; returns false for Next and AddItem, true
     * for the other listed actions, and false only after a switch that matched no constant.
     */
    private class ActionController implements Controller<ImageEditAction> {
        @Override public boolean process(ImageEditAction item) {
            Bus.get().post(item);
            switch (item) {
                case DeleteItem: scene.deleteSelected(); return true;
                // Save and Share do nothing here beyond the Bus post.
                case Save:
                case Share: return true;
                // The picture is captured before NextStep, so the capture has started when
                // onNextSelected runs.
                case Next: takePicture(); AbstractImageEditActivity.this.process(ImageEditState.NextStep); return false;
                case AddItem: AbstractImageEditActivity.this.process(ImageEditState.ShowItems); return false;
                case AddText: AbstractImageEditActivity.this.process(ImageEditState.AddText); return true;
                case OpenGallery: Intents.openGallery(AbstractImageEditActivity.this); return true;
                case Help: showHelpDialog(); return true;
                case Idle: AbstractImageEditActivity.this.process(ImageEditState.Idle); return true;
            }
            return false;
        }
    }
}

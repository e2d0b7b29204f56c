/*
 * Base for image-edit fragments that reach the host AbstractImageEditActivity for its action
 * controller and current state. Subclasses still implement process to handle state changes.
 */
package com.bramerel.bomb.ui.fragments.image;

import com.bramerel.bomb.app.actions.ImageEditAction;
import com.bramerel.bomb.app.activities.AbstractImageEditActivity;
import com.bramerel.bomb.app.states.ImageEditState;
import com.bramerel.bomb.common.Controller;
import com.bramerel.bomb.ui.fragments.BaseFragment;

public abstract class AbstractImageEditFragment extends BaseFragment implements Controller<ImageEditState> {

    protected AbstractImageEditActivity getImageActivity() {
        // Requires the fragment to be attached to an AbstractImageEditActivity: otherwise the cast
        // fails, and before attachment getActivity returns null.
        return (AbstractImageEditActivity) getActivity();
    }//end getImageActivity

    protected void processAction(ImageEditAction action) {
        getImageActivity().getActionController().process(action);
    }//end processAction

    protected Controller<ImageEditAction> getImageEditActionController() {
        return getImageActivity().getActionController();
    }//end getImageEditActionController

    public ImageEditState getCurrentState() {
        return getImageActivity().getCurrentState();
    }//end getCurrentState

}//end class AbstractImageEditFragment

/*
 * Abstract base for image-edit footer controls that adds nothing to its parent.
 */
package com.bramerel.bomb.ui.fragments.image;

public abstract class AbstractImageEditFooterFragment extends ImageEditControlFragment {

}

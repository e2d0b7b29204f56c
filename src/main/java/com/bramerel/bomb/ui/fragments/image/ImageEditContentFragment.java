/*
 * Abstract base for image-edit content fragments that adds nothing to its parent.
 */
package com.bramerel.bomb.ui.fragments.image;

public abstract class ImageEditContentFragment extends AbstractImageEditFragment {

}//end class ImageEditContentFragment

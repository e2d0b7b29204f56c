package com.bramerel.bomb.ui.fragments.image;

/**
 * Base type for header control fragments.
 */
public abstract class ImageEditHeaderFragment extends ImageEditControlFragment {

}//end class ImageEditHeaderFragment

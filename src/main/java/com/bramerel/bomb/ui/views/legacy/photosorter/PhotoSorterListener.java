/*
 * Touch listener that is also told the index of each newly selected object.
 */
package com.bramerel.bomb.ui.views.legacy.photosorter;

public interface PhotoSorterListener extends TouchListener {
    void onImageSelected(int index);
}

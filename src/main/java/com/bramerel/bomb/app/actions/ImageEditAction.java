/*
 * Names the actions that the image-edit screen's action controller handles.
 */
package com.bramerel.bomb.app.actions;

public enum ImageEditAction {
    Idle,
    AddItem,
    DeleteItem,
    Next,
    AddText,
    OpenGallery,
    Save,
    Share,
    Help
}

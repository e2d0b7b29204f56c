/*
 * Names the main-menu choices handled by the main activity's process method.
 */
package com.bramerel.bomb.app.actions;

public enum MainMenuAction {
    SnapAndShare,
    SnapNew,
    UsePrior,
    SendMessage,
    OpenShop,
    OpenHelp,
    OpenInfo,
    OpenWeb,
    More
}

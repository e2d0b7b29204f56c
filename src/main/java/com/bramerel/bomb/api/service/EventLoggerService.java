package com.bramerel.bomb.api.service;

import com.bramerel.bomb.app.actions.ImageEditAction;
import com.bramerel.bomb.app.states.ImageEditState;
import com.bramerel.bomb.common.bus.BusConnector;
import com.bramerel.bomb.utils.Logger;
import com.squareup.otto.Subscribe;

/**
 * Logs the states and actions of the image edit screen that it receives on the bus, once
 * connected.
 */
public class EventLoggerService extends BusConnector {
    private static final String TAG = "EventLogger";

    private static final EventLoggerService instance = new EventLoggerService();

    public static EventLoggerService get() {
        return instance;
    }

    private EventLoggerService() {
    }

    @Subscribe
    public void onImageEditState(ImageEditState state) {
        Logger.d(TAG, "state = " + state);
    }

    @Subscribe
    public void onImageEditAction(ImageEditAction action) {
        Logger.d(TAG, "action = " + action);
    }
}

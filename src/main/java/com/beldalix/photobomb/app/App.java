/*
 * Application class that gives PhotoApp the app's Configuration and keeps one View in a static
 * field, so MainActivity can reuse it across activity instances; the field starts null.
 */
package com.beldalix.photobomb.app;

import android.view.View;

import com.bramerel.bomb.app.PhotoApp;
import com.bramerel.bomb.config.IConfiguration;
import com.beldalix.photobomb.configuration.Configuration;

public class App extends PhotoApp {

    private static View mainView = null;

    @Override
    protected IConfiguration getConfiguration() {
        return new Configuration();
    }

    public static View getMainView() {
        return mainView;
    }

    public static void setMainView(View mainView) {
        App.mainView = mainView;
    }
}

/*
 * Base class giving legacy utility classes static access to the application Context, through one
 * shared ContextProvider, and to the current app configuration. Subclasses call these instead of
 * taking parameters.
 */
package com.bramerel.bomb.utils.legacy;

import android.content.Context;

import com.bramerel.bomb.app.ContextProvider;
import com.bramerel.bomb.common.Provider;
import com.bramerel.bomb.config.Configurations;
import com.bramerel.bomb.config.IConfiguration;

public class ConfigHolder {
    protected static final Provider<? extends Context> contextProvider = new ContextProvider();

    public static Context getContext() {
        return contextProvider.get();
    }

    public static IConfiguration getConfig() {
        return Configurations.getConfiguration();
    }
}

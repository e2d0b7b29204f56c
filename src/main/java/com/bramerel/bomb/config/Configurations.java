/*
 * Static access point to the configuration. A single ConfigurationProvider, built when the class
 * initializes, serves the IConfiguration. Each getter asks the provider again and returns one
 * section of it.
 */
package com.bramerel.bomb.config;

import com.bramerel.bomb.app.ConfigurationProvider;
import com.bramerel.bomb.common.Provider;

public final class Configurations {
    /**
     * Package-private and created once, at class initialization.
     */
    final static Provider<IConfiguration> confProvider = new ConfigurationProvider();
    public static IConfiguration getConfiguration() {
        return confProvider.get();
    }

    public static AbsAppConfiguration getAppConfiguration() {
        return getConfiguration().getAppConfiguration();
    }

    public static AbsUIConfiguration getUIConfiguration() {
        return getConfiguration().getUIConfiguration();
    }

    public static AbsBillingConfiguration getBillingConfiguration() {
        return getConfiguration().getBillingConfiguration();
    }

    public static AbsSocialConfiguration getSocialConfiguration() {
        return getConfiguration().getSocialConfiguration();
    }
}

/*
 * Holds one lazily created BillingManager that builds BillingService objects for the configured
 * store. The first get() triggers Holder's class initialization, which constructs the manager: the
 * field initializers fetch the context and configuration and build the factory, then the
 * constructor registers the manager on the Bus.
 */
package com.bramerel.bomb.api.billing;

import android.content.Context;

import com.bramerel.bomb.app.ConfigurationProvider;
import com.bramerel.bomb.app.ContextProvider;
import com.bramerel.bomb.common.Provider;
import com.bramerel.bomb.common.bus.Bus;
import com.bramerel.bomb.config.IConfiguration;

public final class BillingManager {


    final Provider<Context> contextProvider = new ContextProvider();
    final Provider<IConfiguration> configurationProvider = new ConfigurationProvider();
    final BillingServiceFactory factory = new BillingServiceFactory(contextProvider.get(), configurationProvider.get());

    public static BillingManager get() {
        return Holder.instance;
    }

    private BillingManager() {
        Bus.connect(this);
    }

    /**
     * Asks the factory each time, so every call constructs a new service object.
     */
    public BillingService createService() {
        return factory.getBillingService();
    }

    private static class Holder {
        private static final BillingManager instance = new BillingManager();
    }
}

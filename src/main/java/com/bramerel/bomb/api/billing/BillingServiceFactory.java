/*
 * Chooses and prepares the BillingService for the store named in the app configuration.
 * getBillingService switches on the store. The Google and Amazon services are created and given
 * the billing configuration through setup before they are returned. TEST_STUB yields a stub whose
 * calls do nothing.
 */
package com.bramerel.bomb.api.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bramerel.bomb.api.billing.model.Product;
import com.bramerel.bomb.api.billing.services.AmazonBillingService;
import com.bramerel.bomb.api.billing.services.GoogleBillingService;
import com.bramerel.bomb.config.AbsAppConfiguration;
import com.bramerel.bomb.config.IConfiguration;

public final class BillingServiceFactory {

    final Context context;
    final IConfiguration configuration;

    /**
     * Package-private, so only this package builds a factory; BillingManager passes the
     * provider-supplied context and configuration.
     */
    BillingServiceFactory(Context context, IConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public BillingService getBillingService() {
        final AbsAppConfiguration.Store store = configuration.getAppConfiguration().getStore();

        BillingService billingService;

        // Any store value without a case throws IllegalArgumentException; a null store throws
        // NullPointerException at the switch itself, as Java does for enum switches.
        switch (store) {
            case GOOGLE:
                billingService = createGoogleBillingService();
                break;
            case AMAZON:
                billingService = createAmazonBillingService();
                break;
            case TEST_STUB:
                billingService = new BillingServiceStub();
                break;
            default:
                throw new IllegalArgumentException("billing service for " + store + " not supported");
        }

        return billingService;
    }

    private BillingService createGoogleBillingService() {
        final GoogleBillingService googleBillingService = new GoogleBillingService();
        googleBillingService.setup(configuration.getBillingConfiguration());
        return googleBillingService;
    }

    private BillingService createAmazonBillingService() {
        final AmazonBillingService amazonBillingService = new AmazonBillingService();
        amazonBillingService.setup(configuration.getBillingConfiguration());
        return amazonBillingService;
    }

    /**
     * Lets the app run with no store: connect, disconnect and buyProduct do nothing, and
     * handleResult returns false, so no listener callback ever fires.
     */
    private static class BillingServiceStub implements BillingService {

        @Override
        public void connect(BillingServiceListener listener, Activity activity) {

        }

        @Override
        public void disconnect(BillingServiceListener listener, Activity activity) {

        }

        @Override
        public boolean handleResult(int requestCode, int resultCode, Intent data) {
            return false;
        }

        @Override
        public void buyProduct(Product product) {

        }
    }





}

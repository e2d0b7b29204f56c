package com.bramerel.bomb.api.billing.services;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.google.IabHelper;
import com.android.vending.billing.google.IabResult;
import com.android.vending.billing.google.Inventory;
import com.android.vending.billing.google.Purchase;
import com.bramerel.bomb.api.billing.BillingService;
import com.bramerel.bomb.api.billing.BillingServiceListener;
import com.bramerel.bomb.api.billing.Helper;
import com.bramerel.bomb.api.billing.model.BillingException;
import com.bramerel.bomb.api.billing.model.BillingReport;
import com.bramerel.bomb.api.billing.model.Product;
import com.bramerel.bomb.common.util.Objects;
import com.bramerel.bomb.config.AbsBillingConfiguration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class GoogleBillingService implements BillingService {

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    // The helper object
    private IabHelper mHelper;
    private AbsBillingConfiguration mConfiguration;
    private BillingServiceListener mServiceListener;
    private Activity mActivity;

    final BillingReport report = new BillingReport(new HashSet<Product>());

    public void setup(AbsBillingConfiguration configuration) {
        this.mConfiguration = configuration;
    }

    @Override
    public void connect(BillingServiceListener listener, Activity activity) {
        mServiceListener = listener;
        mActivity = activity;

        // Create the helper, passing it our context and the public key to verify signature
        mHelper = new IabHelper(activity, mConfiguration.getAppKey());

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                log(result.toString());
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    postError(new BillingException(601, "Problem setting up in-app billing: " + result));
                } else {
                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });
    }

    @Override
    public void disconnect(BillingServiceListener listener, Activity activity) {
        if (Objects.equal(mActivity, activity)) {
            if (mHelper.isSetupDone() || !mHelper.isDisposed()) {
                mHelper.dispose();
            }
            mHelper = null;
            mActivity = null;
            mServiceListener = null;
        }
    }

    @Override
    public void buyProduct(Product product) {
        if (mServiceListener == null) {
            wtf("billing listener is null!");
        } else {
            if (mHelper.isSetupDone()) {
                mServiceListener.showProgress(true);
                mHelper.launchPurchaseFlow(mActivity, product.getSku(), RC_REQUEST,
                        mPurchaseFinishedListener, product.getPayload());
            } else {
                log("setup is not done");
            }
        }
    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            log("Query inventory finished, result = " + result);
            if (result.isFailure()) {
                // handle error here
                log("Failed to query inventory: " + result);
                postError(new BillingException(602, "Failed to query inventory: " + result));
            } else {
                log("Query inventory was successful.");
				/*
				 * Check for items we own. Notice that for each purchase,
				 * we check
				 * the developer payload to see if it's correct!
				 */
                List<Product> availableProducts = mConfiguration.getProducts();
                List<Product> obtained = new ArrayList<>();
                for (Product product : availableProducts) {
                    final Purchase purchase = inventory.getPurchase(product.getSku());
                    if (purchase != null) {
                        if (verifyDeveloperPayload(purchase)) {
                            product.setBought(true);
                            obtained.add(product);
                        }
                    }
                }
                report.getProductSet().addAll(obtained);
                report.setState(BillingReport.State.RESTORE);
                postResult(report);
            }
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            log("Purchase finished: " + result + ", code = " + result.getResponse() + ", purchase: " + purchase);
            if (mServiceListener == null) {
                wtf("billing listener is null!");
            } else {
                mServiceListener.showProgress(false);
                if (result.isFailure()) {
                    if (result.getResponse() == 7) {
                        postError(new BillingException(603, "purchase already owned."));
                    } else if (result.getResponse() == -1005) {
                        postError(new BillingException(600, "cancel"));
                    } else {
                        postError(new BillingException(604, "Some problems with purchasing"));
                    }
                } else if (purchase == null) {
                    postError(new BillingException(606, "null purchase, wtf?"));
                } else if (!verifyDeveloperPayload(purchase)) {
                    postError(new BillingException(605, "incorrect developer payload"));
                } else {
                    Product product = Helper.getProductForSku(mConfiguration.getProducts(), purchase.getSku());
                    if (product != null) {
                        product.setBought(true);
                        report.getProductSet().add(product);
                    }
                    report.setState(BillingReport.State.BUY);
                    postResult(report);
                }
            }
        }
    };

    private void postError(BillingException exception) {
        if (mServiceListener == null) {
            wtf("billing listener is null!");
        } else {
            mServiceListener.onError(exception);
        }
    }

    private void postResult(BillingReport report) {
        if (mServiceListener == null) {
            wtf("billing listener is null!");
        } else {
            mServiceListener.onSuccess(report);
        }
    }

    /**
     * Checks the developer payload of a purchase; currently every payload is accepted.
     */
    private boolean verifyDeveloperPayload(Purchase p) {
		/*
		 * TODO: verify that the developer payload of the purchase is correct. It will be
		 * the same one that you sent when initiating the purchase. WARNING:
		 * Locally generating a random string when starting a purchase and
		 * verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated. So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user. 2. The payload must be such that you can verify it even
		 * when the app wasn't the one who initiated the purchase flow (so that
		 * items purchased by the user on one device work on other devices
		 * owned by the user). Using your own server to store and verify
		 * developer payloads across app installations is recommended.
		 */

        return true;
    }

    static void log(String message) {
        Log.i("GoogleBillingService", message);
    }

    static void wtf(String message) {
        Log.wtf("GoogleBillingService", message);
    }
}

/*
 * Stand-in for the Google Play in-app billing helper code (IabHelper), written from the calls
 * GoogleBillingService makes. There is no Play store here, and it answers unpaid: setup succeeds,
 * the inventory holds no purchase, and every purchase flow ends with an error result and no
 * purchase. Like the store's answers, results reach the listeners later, on the main looper.
 */
package com.android.vending.billing.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {

    // Google Play billing response codes
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog;
    private boolean mSetupDone;
    private boolean mDisposed;
    // Request code of the last purchase flow; an activity result never carries a negative one.
    private int mRequestCode = -1;

    /**
     * The key would verify the signatures of purchases; this stand-in never has one to verify.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    public boolean isDisposed() {
        return mDisposed;
    }

    /**
     * Answers not delivered yet go nowhere once the helper is disposed.
     */
    public void dispose() {
        logDebug("Disposing.");
        mHandler.removeCallbacksAndMessages(null);
        mSetupDone = false;
        mDisposed = true;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        logDebug("Querying inventory.");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(
                        new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
            }
        });
    }

    /**
     * No store takes payment here, so the flow ends unpaid: an error result and no purchase.
     */
    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        logDebug("Launching purchase flow for item " + sku);
        mRequestCode = requestCode;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(
                        new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Unable to buy item " + sku), null);
            }
        });
    }

    /**
     * Claims only the results of its own purchase flow's request code. The stand-in starts no store
     * activity, so such a result holds nothing: the flow has its answer from launchPurchaseFlow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == mRequestCode;
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d("IabHelper", msg);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }
}

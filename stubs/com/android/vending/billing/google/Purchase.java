/*
 * Stand-in for the Google Play in-app billing helper code (Purchase), written from the calls
 * GoogleBillingService makes. The IabHelper stand-in never creates one; only test code does.
 */
package com.android.vending.billing.google;

public class Purchase {

    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + mSku + "}";
    }
}

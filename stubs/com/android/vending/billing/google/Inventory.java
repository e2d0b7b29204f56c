/*
 * Stand-in for the Google Play in-app billing helper code (Inventory), written from the calls
 * GoogleBillingService makes: the purchases owned, by SKU. The IabHelper stand-in always answers
 * with an empty inventory.
 */
package com.android.vending.billing.google;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    /**
     * Returns the purchase of the given SKU, or null when it is not owned.
     */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    /**
     * Never called by the stand-in; lets test code build an inventory that owns something.
     */
    public void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}

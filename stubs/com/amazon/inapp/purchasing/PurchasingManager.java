/*
 * Stand-in for the Amazon in-app purchasing SDK (PurchasingManager), written from the calls
 * AmazonBillingService makes. There is no Amazon store here, and it answers unpaid: the user-id
 * request succeeds, the item-data request returns every asked SKU as an available item, and every
 * purchase request fails. Answers reach the registered observer later, on the main looper.
 */
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PurchasingManager {

    // The user the stand-in store answers for.
    static final String USER_ID = "stand-in-user";

    private static PurchasingObserver observer;

    private PurchasingManager() {
    }

    public static void registerObserver(PurchasingObserver purchasingObserver) {
        observer = purchasingObserver;
    }

    public static String initiateGetUserIdRequest() {
        final String requestId = newRequestId();
        post(new Runnable() {
            @Override
            public void run() {
                observer.onGetUserIdResponse(requestId, USER_ID);
            }
        });
        return requestId;
    }

    public static String initiateItemDataRequest(Set<String> skus) {
        final String requestId = newRequestId();
        final Map<String, Item> itemData = new HashMap<>();
        for (String sku : skus) {
            itemData.put(sku, new Item(sku));
        }
        post(new Runnable() {
            @Override
            public void run() {
                observer.onItemDataResponse(requestId, itemData);
            }
        });
        return requestId;
    }

    /**
     * The store takes no payment, so the answer is always a failed purchase.
     */
    public static String initiatePurchaseRequest(final String sku) {
        final String requestId = newRequestId();
        post(new Runnable() {
            @Override
            public void run() {
                observer.onPurchaseResponseFailed(requestId, sku);
            }
        });
        return requestId;
    }

    private static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}

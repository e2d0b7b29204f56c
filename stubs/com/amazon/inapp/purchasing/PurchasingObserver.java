/*
 * Stand-in for the Amazon in-app purchasing SDK (the observer PurchasingManager answers), written
 * from what AppPurchasingObserver needs: one callback for each answer the stand-in store gives.
 */
package com.amazon.inapp.purchasing;

import java.util.Map;

public interface PurchasingObserver {

    void onGetUserIdResponse(String requestId, String userId);

    /**
     * itemData maps each asked SKU to its item.
     */
    void onItemDataResponse(String requestId, Map<String, Item> itemData);

    void onPurchaseResponseFailed(String requestId, String sku);
}

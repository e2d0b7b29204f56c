/*
 * Stand-in for the Amazon in-app purchasing helper code (AppPurchasingObserverListener), written
 * from the callbacks AmazonBillingService implements.
 */
package com.android.vending.billing.amazon;

import com.amazon.inapp.purchasing.Item;

import java.util.Map;
import java.util.Set;

public interface AppPurchasingObserverListener {

    void onGetUserIdResponseSuccessful(String userId, boolean userChanged);

    void onGetUserIdResponseFailed(String requestId);

    void onItemDataResponseSuccessful(Map<String, Item> itemData);

    void onItemDataResponseSuccessfulWithUnavailableSkus(Set<String> unavailableSkus);

    void onItemDataResponseFailed(String requestId);

    void onPurchaseResponseSuccess(String userId, String sku, String purchaseToken);

    void onPurchaseResponseAlreadyEntitled(String userId, String sku);

    void onPurchaseResponseInvalidSKU(String requestId, String sku);

    void onPurchaseResponseFailed(String requestId, String sku);

    void onPurchaseUpdatesResponseSuccess(String userId, String sku, String purchaseToken);

    void onPurchaseUpdatesResponseSuccessRevokedSku(String userId, String revokedSku);

    void onPurchaseUpdatesResponseFailed(String requestId);
}

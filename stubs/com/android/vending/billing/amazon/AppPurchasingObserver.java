/*
 * Stand-in for the Amazon in-app purchasing helper code (AppPurchasingObserver with its
 * PurchaseDataStorage and PurchaseData), written from the calls AmazonBillingService makes. It
 * passes the stand-in store's answers to the listener and keeps purchase data per request id, in
 * memory for the life of the storage.
 */
package com.android.vending.billing.amazon;

import android.app.Activity;
import android.content.Context;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.PurchasingObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppPurchasingObserver implements PurchasingObserver {

    private final PurchaseDataStorage purchaseDataStorage;
    private AppPurchasingObserverListener listener;

    public AppPurchasingObserver(Activity activity, PurchaseDataStorage purchaseDataStorage) {
        this.purchaseDataStorage = purchaseDataStorage;
    }

    public void setListener(AppPurchasingObserverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGetUserIdResponse(String requestId, String userId) {
        boolean userChanged = !purchaseDataStorage.isSameAsCurrentUser(userId);
        purchaseDataStorage.currentUser = userId;
        listener.onGetUserIdResponseSuccessful(userId, userChanged);
    }

    @Override
    public void onItemDataResponse(String requestId, Map<String, Item> itemData) {
        listener.onItemDataResponseSuccessful(itemData);
    }

    /**
     * Nothing was bought, so the request leaves nothing to fulfil later.
     */
    @Override
    public void onPurchaseResponseFailed(String requestId, String sku) {
        purchaseDataStorage.removePurchaseData(requestId);
        listener.onPurchaseResponseFailed(requestId, sku);
    }

    public enum RequestState {
        SENT, FULFILLED
    }

    public static class PurchaseData {
        private final String requestId;
        private RequestState requestState = RequestState.SENT;
        // Both come with a purchase receipt, which the stand-in store never gives.
        private String sku;
        private String purchaseToken;
        private boolean purchaseTokenFulfilled;

        PurchaseData(String requestId) {
            this.requestId = requestId;
        }

        public RequestState getRequestState() {
            return requestState;
        }

        public String getSKU() {
            return sku;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public boolean isPurchaseTokenFulfilled() {
            return purchaseTokenFulfilled;
        }

        @Override
        public String toString() {
            return "PurchaseData{requestId=" + requestId + ", requestState=" + requestState + ", sku=" + sku
                    + ", purchaseToken=" + purchaseToken + ", purchaseTokenFulfilled=" + purchaseTokenFulfilled + "}";
        }
    }

    public static class PurchaseDataStorage {
        private final Map<String, PurchaseData> purchaseDataByRequestId = new HashMap<>();
        private String currentUser;

        /**
         * The context goes unused, so a new storage always starts empty and nothing outlives it,
         * unlike Amazon's sample helper, which keeps purchase data in SharedPreferences.
         */
        public PurchaseDataStorage(Context context) {
        }

        public PurchaseData newPurchaseData(String requestId) {
            PurchaseData purchaseData = new PurchaseData(requestId);
            purchaseDataByRequestId.put(requestId, purchaseData);
            return purchaseData;
        }

        public PurchaseData getPurchaseData(String requestId) {
            return purchaseDataByRequestId.get(requestId);
        }

        public Set<String> getAllRequestIds() {
            return new HashSet<>(purchaseDataByRequestId.keySet());
        }

        public void removePurchaseData(String requestId) {
            purchaseDataByRequestId.remove(requestId);
        }

        public boolean isRequestStateSent(String requestId) {
            PurchaseData purchaseData = purchaseDataByRequestId.get(requestId);
            return purchaseData != null && purchaseData.requestState == RequestState.SENT;
        }

        public void setRequestStateFulfilled(String requestId) {
            PurchaseData purchaseData = purchaseDataByRequestId.get(requestId);
            if (purchaseData != null) {
                purchaseData.requestState = RequestState.FULFILLED;
            }
        }

        public void setPurchaseTokenFulfilled(String purchaseToken) {
            for (PurchaseData purchaseData : purchaseDataByRequestId.values()) {
                if (purchaseData.purchaseToken != null && purchaseData.purchaseToken.equals(purchaseToken)) {
                    purchaseData.purchaseTokenFulfilled = true;
                }
            }
        }

        /**
         * True when a fulfilled purchase of the SKU is kept, so the user owns it.
         */
        public boolean shouldFulfillSKU(String sku) {
            for (PurchaseData purchaseData : purchaseDataByRequestId.values()) {
                if (purchaseData.sku != null && purchaseData.sku.equals(sku) && purchaseData.purchaseTokenFulfilled) {
                    return true;
                }
            }
            return false;
        }

        public boolean isSameAsCurrentUser(String userId) {
            return userId.equals(currentUser);
        }
    }
}

/*
 * Connects the app's billing interface to the Amazon in-app purchasing client. setup stores the
 * configuration and builds the SKU set. connect then registers an observer whose listener is the
 * inner AmazonBillingListener and requests the user id and item data for those SKUs. Observer
 * callbacks mark matching configured products as bought, add them to one shared report and pass it
 * to the service listener with state BUY or RESTORE, or send errors with numeric codes. setup must
 * run before connect, and connect before buyProduct, because each reads fields the earlier call
 * sets.
 */
package com.bramerel.bomb.api.billing.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.amazon.AppPurchasingObserver;
import com.android.vending.billing.amazon.AppPurchasingObserverListener;
import com.bramerel.bomb.api.billing.BillingService;
import com.bramerel.bomb.api.billing.BillingServiceListener;
import com.bramerel.bomb.api.billing.Helper;
import com.bramerel.bomb.api.billing.model.BillingException;
import com.bramerel.bomb.api.billing.model.BillingReport;
import com.bramerel.bomb.api.billing.model.Product;
import com.bramerel.bomb.config.AbsBillingConfiguration;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AmazonBillingService implements BillingService {
    public static final String TAG = "AmazonBillingService";

    /**
     * Static, so it is filled once per process from the first configuration given to setup; later
     * setup calls on any instance leave it unchanged. connect sends it as the item data request.
     */
    private static Set<String> skuList;
    /**
     * Created in connect; buyProduct and every listener callback read it, so they depend on
     * connect having run first.
     */
    private AppPurchasingObserver.PurchaseDataStorage purchaseDataStorage;
    private AppPurchasingObserverListener amazonListener;
    private BillingServiceListener mServiceListener;
    private AbsBillingConfiguration billingConfiguration;

    /**
     * Bound to the main looper, so work posted from onPurchaseResponseSuccess runs on the UI
     * thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One report per instance, reused by every callback. Products are only ever added to its set,
     * so later results still carry products bought or restored earlier, while the state is
     * overwritten each time.
     */
    final BillingReport report = new BillingReport(new HashSet<Product>());

    public void setup(AbsBillingConfiguration configuration) {
        this.billingConfiguration = configuration;
        setupSKUList();
    }

    private void setupSKUList() {
        // The null check is what keeps the set from being rebuilt; a configuration with products A
        // and B yields a set of their two SKUs.
        if (skuList == null) {
            skuList = new HashSet<>();
            List<Product> products = billingConfiguration.getProducts();

            for (Product product : products) {
                skuList.add(product.getSku());
            }
        }
    }

    @Override
    public void connect(BillingServiceListener listener, Activity activity) {
        // The purchase store is built from the application context rather than from the activity
        // itself.
        purchaseDataStorage = new AppPurchasingObserver.PurchaseDataStorage(activity.getApplicationContext());
        amazonListener = new AmazonBillingListener();
        mServiceListener = listener;

        AppPurchasingObserver observer = new AppPurchasingObserver(activity, purchaseDataStorage);
        observer.setListener(amazonListener);

        // The observer is registered before the two requests below, so their responses reach
        // amazonListener.
        PurchasingManager.registerObserver(observer);

        PurchasingManager.initiateGetUserIdRequest();
        PurchasingManager.initiateItemDataRequest(skuList);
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
        // Only the SKU is sent. The returned request id keys a new entry in the store, whose state
        // is just logged here, and the outcome arrives later through a listener callback.
        String requestId = PurchasingManager.initiatePurchaseRequest(product.getSku());
        AppPurchasingObserver.PurchaseData purchaseData = purchaseDataStorage.newPurchaseData(requestId);
        log("buyProduct: requestId ("
                + requestId + ") requestState ("
                + purchaseData.getRequestState() + ")");
    }

    /**
     * Turns observer callbacks into product updates or errors for mServiceListener, which connect
     * assigned.
     */
    private class AmazonBillingListener implements AppPurchasingObserverListener {
        @Override
        public void onGetUserIdResponseSuccessful(String userId, boolean userChanged) {
            log("onGetUserIdResponseSuccessful: update display if userId ("
                    + userId + ") user changed from previous stored user (" + userChanged + ")");

            // Saved requests are replayed only when the user differs from the stored one; for an
            // unchanged user this callback does nothing beyond logging.
            if (userChanged) {
                Set<String> requestIds = purchaseDataStorage.getAllRequestIds();
                log("onGetUserIdResponseSuccessful: (" + requestIds.size() + ") saved requestIds");
                for (String requestId : requestIds) {
                    AppPurchasingObserver.PurchaseData purchaseData = purchaseDataStorage.getPurchaseData(requestId);
                    if (purchaseData == null) {
                        log("onGetUserIdResponseSuccessful: could NOT find purchaseData for requestId ("
                                + requestId + "), skipping");
                        continue;
                    } else if (purchaseDataStorage.isRequestStateSent(requestId)) {
                        log("onGetUserIdResponseSuccessful: have not received purchase response for requestId still in SENT status: requestId ("
                                + requestId + "), skipping");
                        continue;
                    }

                    log("onGetUserIdResponseSuccessful: requestId ("
                            + requestId + ") " + purchaseData);

                    final String purchaseToken = purchaseData.getPurchaseToken();
                    final String sku = purchaseData.getSKU();
                    // An unfulfilled token is delivered through the same path as a new purchase,
                    // then marked fulfilled in the store both by token and by request id.
                    if (!purchaseData.isPurchaseTokenFulfilled()) {
                        log("onGetUserIdResponseSuccess: requestId ("
                                + requestId + ") userId ("
                                + userId + ") sku ("
                                + sku + ") purchaseToken ("
                                + purchaseToken + ") was NOT fulfilled, fulfilling purchase now");

                        // fulfill and set the fulfilled states to true
                        onPurchaseResponseSuccess(userId, sku, purchaseToken);
                        purchaseDataStorage.setPurchaseTokenFulfilled(purchaseToken);
                        purchaseDataStorage.setRequestStateFulfilled(requestId);
                    } else if (purchaseDataStorage.shouldFulfillSKU(sku)) {
                        log("onGetUserIdResponseSuccess: should fulfill sku ("
                                + sku + ") is true, so fulfilling purchasing now");
                        onPurchaseUpdatesResponseSuccess(userId, sku, purchaseToken);
                    }
                }
            }
        }

        @Override
        public void onGetUserIdResponseFailed(String requestId) {
            log("onGetUserIdResponseFailed for requestId (" + requestId + ")");
        }

        @Override
        public void onItemDataResponseSuccessfulWithUnavailableSkus(Set<String> unavailableSkus) {
            log("onItemDataResponseSuccessfulWithUnavailableSkus: for ("
                    + unavailableSkus.size() + ") unavailableSkus");
        }

        @Override
        public void onItemDataResponseFailed(String requestId) {
            log("onItemDataResponseFailed: for requestId (" + requestId + ")");
        }

        @Override
        public void onPurchaseResponseSuccess(String userId, final String sku, String purchaseToken) {
            log("onPurchaseResponseSuccess: for userId ("
                    + userId + ") sku ("
                    + sku + ") purchaseToken (" + purchaseToken + ")");
            // Purchases for a user other than the stored current one are dropped. For the current
            // user, the update is posted to the main-thread handler, so onSuccess is called on the
            // main thread.
            if (purchaseDataStorage.isSameAsCurrentUser(userId)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {


                        // A SKU with no configured product still reports success with state BUY,
                        // only without adding a product.
                        Product product = Helper.getProductForSku(billingConfiguration.getProducts(), sku);

                        if (product != null) {
                            product.setBought(true);
                            report.getProductSet().add(product);
                        }

                        report.setState(BillingReport.State.BUY);
                        mServiceListener.onSuccess(report);
                    }
                });
            }
        }

        @Override
        public void onPurchaseResponseAlreadyEntitled(String userId, String sku) {
            log("onPurchaseResponseAlreadyEntitled: for userId (" + userId + ") sku (" + sku + ")");
            // Code 603 is the same code GoogleBillingService uses for an already-owned purchase.
            mServiceListener.onError(new BillingException(603, "onPurchaseResponseAlreadyEntitled"));
        }

        @Override
        public void onPurchaseResponseInvalidSKU(String requestId, String sku) {
            log("onPurchaseResponseInvalidSKU: for userId (" + requestId + ") sku (" + sku + ")");
        }

        @Override
        public void onPurchaseResponseFailed(String requestId, String sku) {
            log("onPurchaseResponseFailed: for requestId (" + requestId + ") sku (" + sku + ")");
            // Code 604 matches the general purchase failure code in GoogleBillingService; the
            // invalid SKU response above only logs.
            mServiceListener.onError(new BillingException(604, "onPurchaseResponseFailed"));
        }

        @Override
        public void onPurchaseUpdatesResponseSuccess(String userId, String sku, String purchaseToken) {
            log("onPurchaseUpdatesResponseSuccess: for userId ("
                    + userId + ") sku ("
                    + sku + ") purchaseToken ("
                    + purchaseToken + ")");

            // Unlike onPurchaseResponseSuccess, this updates the report and calls the listener
            // directly on the calling thread, with no current-user check.
            Product product = Helper.getProductForSku(billingConfiguration.getProducts(), sku);

            if (product != null) {
                product.setBought(true);
                report.getProductSet().add(product);
            }

            report.setState(BillingReport.State.BUY);
            mServiceListener.onSuccess(report);
        }

        @Override
        public void onPurchaseUpdatesResponseSuccessRevokedSku(String userId, String revokedSku) {
            // The revoked SKU is the key passed to removePurchaseData, and only for the current
            // user. A product already in the report stays there.
            if (purchaseDataStorage.isSameAsCurrentUser(userId)) {
                purchaseDataStorage.removePurchaseData(revokedSku);
            }
            log("onPurchaseUpdatesResponseSuccessRevokedSku: for userId ("
                    + userId + ") revokedSku (" + revokedSku + ")");
        }

        @Override
        public void onPurchaseUpdatesResponseFailed(String requestId) {
            log("onPurchaseUpdatesResponseFailed: for requestId (" + requestId + ")");
        }

        @Override
        public void onItemDataResponseSuccessful(Map<String, Item> itemData) {
            // A configured product is marked bought only if its SKU is present in itemData and the
            // store says the SKU should be fulfilled. For example, if A and B come back but only B
            // should be fulfilled, only B is added. The report is still sent with RESTORE when
            // nothing matched.
            List<Product> availableProducts = billingConfiguration.getProducts();
            log("onItemDataResponseSuccessful: " + itemData);

            for (Product product : availableProducts) {
                final String sku = product.getSku();
                if (itemData.containsKey(sku) && purchaseDataStorage.shouldFulfillSKU(sku)) {
                    product.setBought(true);
                    report.getProductSet().add(product);
                }
            }

            report.setState(BillingReport.State.RESTORE);
            mServiceListener.onSuccess(report);
        }
    }

    /**
     * Static and package-visible, so the inner listener and the outer class share it; each message
     * is written at info level under TAG.
     */
    static void log(String message) {
        Log.i(TAG, message);
    }
}

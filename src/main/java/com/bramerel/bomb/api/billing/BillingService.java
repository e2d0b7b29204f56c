/*
 * Contract for a store's billing. connect and disconnect bind a listener to an activity,
 * handleResult takes activity results, and buyProduct starts a purchase.
 */
package com.bramerel.bomb.api.billing;

import android.app.Activity;
import android.content.Intent;

import com.bramerel.bomb.api.billing.model.Product;

public interface BillingService {

    void connect(BillingServiceListener listener, Activity activity);

    void disconnect(BillingServiceListener listener, Activity activity);

    boolean handleResult(int requestCode, int resultCode, Intent data);

    void buyProduct(Product product);

}

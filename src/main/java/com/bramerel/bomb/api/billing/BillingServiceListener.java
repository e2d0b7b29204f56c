/*
 * Receives billing outcomes: onError gets a BillingException, onSuccess gets a BillingReport of
 * products, and showProgress shows or hides progress.
 */
package com.bramerel.bomb.api.billing;

import com.bramerel.bomb.api.billing.model.BillingException;
import com.bramerel.bomb.api.billing.model.BillingReport;

public interface BillingServiceListener {

    void onError(BillingException e);

    void onSuccess(BillingReport result);

    void showProgress(boolean show);
}

/*
 * Connects a billing service in onCreate, disconnects it in onDestroy and acts as its listener.
 * showProgress opens a progress dialog that is rechecked every second until the service turns
 * progress off. onError maps error codes to messages unless the store is AMAZON, and onSuccess
 * updates the pack purchases. buyProduct ignores new requests until onSuccess or onError clears
 * inProcess. Activity results go to the billing service first and reach super only when it does
 * not handle them.
 */
package com.bramerel.bomb.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bramerel.bomb.api.Resources;
import com.bramerel.bomb.api.billing.BillingManager;
import com.bramerel.bomb.api.billing.BillingService;
import com.bramerel.bomb.api.billing.BillingServiceListener;
import com.bramerel.bomb.api.billing.model.BillingException;
import com.bramerel.bomb.api.billing.model.BillingReport;
import com.bramerel.bomb.api.billing.model.Product;
import com.bramerel.bomb.config.AbsAppConfiguration;
import com.bramerel.bomb.config.AbsBillingConfiguration;
import com.bramerel.bomb.config.Configurations;
import com.bramerel.bomb.ui.dialogs.Alerts;
import com.bramerel.bomb.ui.dialogs.Dialogs;
import com.bramerel.bomb.utils.Logger;

public abstract class BillingActivity extends BaseActivity implements BillingServiceListener {

    public static final String TAG = "Billing";

    /**
     * Static, so it is read once per process, when the class is first loaded.
     */
    static final AbsBillingConfiguration billingConfiguration = Configurations.getBillingConfiguration();

    private final BillingService billingService = BillingManager.get().createService();
    private boolean inProcess;
    /**
     * Read by the polling runnable; showProgress(false) only clears it, and the next poll then
     * dismisses the dialog.
     */
    private boolean showProgressDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingService.connect(this, this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        billingService.disconnect(this, this);
    }

    @Override public void showProgress(boolean show) {
        showProgressDialog = show;
        if (show) {
            showBillingProgress();
        }
    }

    protected void showBillingProgress() {
        Dialogs.showProgressDialog(this);
        cancelDialogDelayed();
    }

    private void cancelDialogDelayed() {
        // Posted on the shared static handler, which onDestroy does not clear, so the isFinishing
        // check is what ends the chain once the activity is closing.
        getHandler().postDelayed(new Runnable() {
            @Override public void run() {
                if (isFinishing()) {
                    return;
                }
                if (showProgressDialog) {
                    cancelDialogDelayed();
                } else {
                    Dialogs.cancelProgressDialog(BillingActivity.this);
                }
            }
        }, 1000);
    }

    @Override public void onError(BillingException ex) {
        Logger.d(TAG, ex.toString());
        inProcess = false;
        if (getConfiguration().getAppConfiguration().getStore() != AbsAppConfiguration.Store.AMAZON) {
            try {
                // Example: 600 shows nothing, 601 and 602 show a toast, 603 shows the
                // already-bought alert, and any other code shows the cannot-buy alert.
                switch (ex.what) {
                    case 600: break;
                    case 601:
                    case 602: Toast.makeText(this, "Can't connect to billing service", Toast.LENGTH_SHORT).show(); break;
                    case 603: Alerts.showAlreadyBought(this); break;
                    default: Alerts.showCannotBuyAlert(this); break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void onSuccess(BillingReport report) {
        Resources.getAllPacks().updatePurchases(report);
        Logger.d(TAG, "onSuccess = " + report);
        inProcess = false;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleResult returns true when the billing service consumed the result, and then
        // subclasses never see it.
        if (!billingService.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void buyProduct(Product product) {
        // While a purchase is pending, further requests are dropped rather than queued.
        if (!inProcess ) {
            inProcess = true;
            billingService.buyProduct(product);
        }
    }

    public AbsBillingConfiguration getBillingConfiguration() {
        return billingConfiguration;
    }
}

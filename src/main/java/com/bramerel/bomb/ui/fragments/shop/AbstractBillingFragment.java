/*
 * Lets shop fragments reach the hosting BillingActivity: purchases go through it, pack data comes
 * from the static Resources lookup, and attaching to any other activity throws.
 */
package com.bramerel.bomb.ui.fragments.shop;

import android.app.Activity;

import com.bramerel.bomb.api.Resources;
import com.bramerel.bomb.api.billing.model.Product;
import com.bramerel.bomb.app.activities.BillingActivity;
import com.bramerel.bomb.model.PacksBundle;
import com.bramerel.bomb.ui.fragments.BaseFragment;

/**
 * Provides easy connection between BillingActivity and fragments
 */
public abstract class AbstractBillingFragment extends BaseFragment {

    public void buyProduct(Product product) {
        getBillingActivity().buyProduct(product);
    }

    public PacksBundle getAllPacks() {
        return Resources.getAllPacks();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked on attach so the cast in getBillingActivity cannot fail while attached; when
        // detached, getActivity may be null and the cast then returns null.
        if (!(activity instanceof BillingActivity)) {
            throw new ClassCastException("AbstractBillingFragment can be attached to BillingActivity only!");
        }
    }

    public BillingActivity getBillingActivity(){
        return (BillingActivity) getActivity();
    }

}

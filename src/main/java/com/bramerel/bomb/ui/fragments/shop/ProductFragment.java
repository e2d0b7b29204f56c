/*
 * Stores the fragment's page index in its arguments bundle under INDEX_TAG.
 */
package com.bramerel.bomb.ui.fragments.shop;

/**
 * Represents each page in BillingActivity
 */
public abstract class ProductFragment extends AbstractBillingFragment {

    public static final String INDEX_TAG = "product_fragment_index";

    /**
     * Needs arguments set beforehand; getIndex reads 0 if this was never called.
     */
    public ProductFragment setIndex(int index) {
        getArguments().putInt(INDEX_TAG, index);
        return this;
    }

    public int getIndex() {
        return getArguments().getInt(INDEX_TAG);
    }

}

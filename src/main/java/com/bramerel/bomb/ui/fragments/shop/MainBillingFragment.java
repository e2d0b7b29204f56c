package com.bramerel.bomb.ui.fragments.shop;

/**
 * Represents the main billing fragment.
 */
public abstract class MainBillingFragment extends AbstractBillingFragment {
}

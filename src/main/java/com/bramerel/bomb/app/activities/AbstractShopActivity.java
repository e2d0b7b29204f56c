/*
 * Buys a pack by mapping its pack name to a billing product for BillingActivity.buyProduct.
 */
package com.bramerel.bomb.app.activities;

import com.bramerel.bomb.model.ItemsPack;

public abstract class AbstractShopActivity extends BillingActivity {

    public void buyProduct(ItemsPack pack) {
        buyProduct(getAllPacks().getPacksMapper().getProductForName(pack.getPackName()));
    }
}

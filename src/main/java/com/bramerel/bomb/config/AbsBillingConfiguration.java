/*
 * Abstract billing settings: subclasses supply the product list and app key.
 */
package com.bramerel.bomb.config;

import com.bramerel.bomb.api.billing.model.Product;

import java.util.List;

public abstract class AbsBillingConfiguration {
    public abstract List<Product> getProducts();

    public abstract String getAppKey();
}

/*
 * Finds a product by its sku with a linear search that returns the first match, or null when
 * nothing matches or the list is empty.
 */
package com.bramerel.bomb.api.billing;

import com.bramerel.bomb.api.billing.model.Product;

import java.util.List;

public class Helper {

    public static Product getProductForSku(List<Product> productList, String sku) {

        for (Product product : productList) {
            if (product.getSku().equals(sku)) {
                return product;
            }
        }

        return null;
    }
}

/*
 * Looks up pack names, store ids and products in the lists it was given, which it keeps by
 * reference, so later changes to those lists show up in lookups. Each method scans linearly and
 * returns the first match or null. With duplicate names or ids, the earliest entry wins.
 */
package com.bramerel.bomb.model;

import com.bramerel.bomb.api.billing.model.Product;

import java.util.List;

public class PacksMapper {
    private final List<PackInfo> entries;
    private final List<Product> products;

    /**
     * Package-private, so only classes in the model package, such as PacksBundle, create mappers.
     */
    PacksMapper(List<PackInfo> entries, List<Product> products) {
        this.entries = entries;
        this.products = products;
    }

    public String getIdForName(String packName) {
        for (PackInfo packInfo : entries) {
            if (packInfo.packName.equals(packName)) {
                return packInfo.packId;
            }
        }
        return null;
    }

    public String getNameForId(String packId) {
        for (PackInfo packInfo : entries) {
            if (packInfo.packId.equals(packId)) {
                return packInfo.packName;
            }
        }
        return null;
    }

    public PackInfo getPackInfoForName(String packName) {
        for (PackInfo packInfo : entries) {
            if (packInfo.packName.equals(packName)) {
                return packInfo;
            }
        }
        return null;
    }

    /**
     * Used by PacksBundle.updatePurchases to turn a purchased SKU into the configured pack or
     * bundle.
     */
    public PackInfo getPackInfoForId(String packId) {
        for (PackInfo packInfo : entries) {
            if (packInfo.packId.equals(packId)) {
                return packInfo;
            }
        }
        return null;
    }

    /**
     * Matches on the product name rather than its SKU. Returns null when no product has that name.
     */
    public Product getProductForName(String packName) {
        for (Product product : products) {
            if (product.getName().equals(packName)) {
                return product;
            }
        }
        return null;
    }

    public Product getProductForId(String packId) {
        for (Product product : products) {
            if (product.getSku().equals(packId)) {
                return product;
            }
        }
        return null;
    }
}

/*
 * Stand-in for the Amazon in-app purchasing SDK (Item), written from the calls AmazonBillingService
 * makes: an item the store offers, by SKU.
 */
package com.amazon.inapp.purchasing;

public final class Item {

    private final String sku;

    Item(String sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        return "Item{sku=" + sku + "}";
    }
}

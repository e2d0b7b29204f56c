/*
 * Product identified by sku, name and payload, with a mutable isBought flag. equals and hashCode
 * use only sku, name and payload, so two products that differ only in isBought are equal and
 * collapse into one entry in a HashSet.
 */
package com.bramerel.bomb.api.billing.model;

public class Product {

    final String sku;
    final String name;
    final String payload;
    boolean isBought;

    /**
     * Copies all four fields; the delegated call passes payload before name to match the
     * three-argument constructor's order.
     */
    public Product(Product product) {
        this(product.sku, product.payload, product.name);
        this.isBought = product.isBought;
    }

    /**
     * The payload defaults to an empty string.
     */
    public Product(String sku, String name) {
        this(sku, "", name);
    }

    public Product(String sku, String payload, String name) {
        this.sku = sku;
        this.name = name;
        this.payload = payload;
    }

    public boolean isBought() {
        return isBought;
    }

    public void setBought(boolean isBought) {
        this.isBought = isBought;
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;

        if (name != null ? !name.equals(product.name) : product.name != null) return false;
        if (payload != null ? !payload.equals(product.payload) : product.payload != null)
            return false;
        if (sku != null ? !sku.equals(product.sku) : product.sku != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, combined with multiplier 31 in name, sku, payload order; equals
        // compares the same three fields, so the two stay consistent.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (sku != null ? sku.hashCode() : 0);
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Product{" +
                "name='" + name + '\'' +
                ", sku='" + sku + '\'' +
                ", payload='" + payload + '\'' +
                ", isBought=" + isBought +
                '}';
    }


}

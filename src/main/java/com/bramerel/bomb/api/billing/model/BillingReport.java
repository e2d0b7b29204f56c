/*
 * Result of a billing operation: the products with their bought flags, and whether the result came
 * from a buy or a restore. The set is stored as passed, and state stays null until setState is
 * called.
 */
package com.bramerel.bomb.api.billing.model;

import java.util.Set;

public class BillingReport {

    final Set<Product> productSet;
    private State state;

    public BillingReport(Set<Product> products) {
        this.productSet = products;
    }

    public Set<Product> getProductSet() {
        return productSet;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    //check if there is any product is bought
    public boolean hasBout() {
        for (Product product : this.productSet) {
            if (product.isBought) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "BillingReport{" +
                "productSet=" + productSet +
                ", state=" + state +
                '}';
    }

    public enum State {
        BUY, RESTORE
    }
}

/*
 * Checked exception for billing failures, carrying a numeric code in what and the message both in
 * a field and through getMessage.
 */
package com.bramerel.bomb.api.billing.model;

public class BillingException extends Exception {

    /**
     * Codes 600 to 606 distinguish cancel, unsupported billing, inventory failure, already owned,
     * cannot buy, verification error and a null purchase.
     */
    public static final int CANCEL = 600;
    public static final int NOT_SUPPORTED = 601;
    public static final int INVENTORY_FAIL = 602;
    public static final int ALREADY_OWNED = 603;
    public static final int CAN_NOT_BUY = 604;
    public static final int VERIFY_ERROR = 605;
    public static final int NULL_PURCHASE = 606;

    private static final long serialVersionUID = -9109731676584179820L;

    public final int what;
    public final String message;

    public BillingException(int what, String message) {
        super(message);
        this.what = what;
        this.message = message;
    }


    @Override
    public String toString() {
        return "BillingException{" +
                "what=" + what +
                ", message='" + message + '\'' +
                '}';
    }
}

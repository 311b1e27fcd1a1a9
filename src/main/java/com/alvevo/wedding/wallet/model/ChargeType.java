package com.alvevo.wedding.wallet.model;

/**
 * How an order is paid; the value goes to the server as the order's source.
 */
public enum ChargeType {
    TYPE_WX(1),
    TYPE_ALI(2);

    private final int value;

    ChargeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

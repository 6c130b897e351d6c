package com.calrelio.small_bee.bean;

/**
 * State of an order: 1 paid, anything else not (yet) paid.
 */
public class PayStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}

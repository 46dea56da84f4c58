package com.tellanex.dache.beans;

/**
 * Data part of the walking-stamps balance reply; balance in cents.
 */
public class BalanceBean {

    private int balance;

    public int getBalance() {
        return balance;
    }
}

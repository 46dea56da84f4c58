/*
 * Plain mutable holder for one payment option: its name, an icon number, a chosen flag and a
 * balance text, with accessors that do no checks.
 */
package com.tellanex.dache.beans;

/**
 * One way to pay on the lightning pay page.
 */
public class ExpressPayMenuBean {

    private String name;
    private int payIcon;
    /**
     * Nothing here keeps only one option chosen; several beans can hold true together.
     */
    private boolean selected;
    /**
     * Kept as text, so no parsing or number formatting happens here.
     */
    private String balance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPayIcon() {
        return payIcon;
    }

    public void setPayIcon(int payIcon) {
        this.payIcon = payIcon;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}

/*
 * Holds a gratuity string and an int money, which start as null and 0 because only setters fill
 * them.
 */
package com.tellanex.dache.mode.event;

public class GratuityUpdateEvent {

    private String gratuity;
    private int money;

    public String getGratuity() {
        return gratuity;
    }

    public void setGratuity(String gratuity) {
        this.gratuity = gratuity;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}

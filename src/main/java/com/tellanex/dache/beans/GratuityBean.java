/*
 * Pairs a gratuity string with an int money amount; the class does not relate or convert the two.
 */
package com.tellanex.dache.beans;

public class GratuityBean {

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

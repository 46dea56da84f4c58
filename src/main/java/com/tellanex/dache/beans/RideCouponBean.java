package com.tellanex.dache.beans;

public class RideCouponBean {

    /**
     * name : name
     * use_condition : 使用条件
     * money : 20.2
     * effective_time : 有效时间
     * user_care : 使用注意
     */

    private String name;//名称
    private String use_condition;//使用条件
    /**
     * Held as double, so a fractional amount such as the sample's 20.2 is kept. An unset coupon
     * reads as 0.
     */
    private double money;//优惠券金额
    private String effective_time;//有效时间
    private String user_care;//使用注意

    public String getName() {
        return name;
    }

    public String getUse_condition() {
        return use_condition;
    }

    public void setUse_condition(String use_condition) {
        this.use_condition = use_condition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public String getUser_care() {
        return user_care;
    }

    public void setUser_care(String user_care) {
        this.user_care = user_care;
    }
}

package com.tellanex.dache.beans;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

/**
 * What the lightning (errand) order form collected; travels to the calling page in the
 * "expressInfo" argument.
 */
public class ExpressInfoBean implements Serializable {

    private String exPressType;
    private boolean appointed;
    private long appointedTime;
    private boolean delivery;
    private String phone;
    private String startAddress;
    /**
     * AMap points are Parcelable only, so the two points are left out when the bean is serialized.
     */
    private transient LatLonPoint startLatLng;
    private String startCityCode;
    private String endAddress;
    private transient LatLonPoint endLatlng;
    private String price;

    public String getExPressType() {
        return exPressType;
    }

    public void setExPressType(String exPressType) {
        this.exPressType = exPressType;
    }

    public boolean getAppointed() {
        return appointed;
    }

    public void setAppointed(boolean appointed) {
        this.appointed = appointed;
    }

    public void setAppointedTime(long appointedTime) {
        this.appointedTime = appointedTime;
    }

    public boolean getDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartLatLng(LatLonPoint startLatLng) {
        this.startLatLng = startLatLng;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndLatlng(LatLonPoint endLatlng) {
        this.endLatlng = endLatlng;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

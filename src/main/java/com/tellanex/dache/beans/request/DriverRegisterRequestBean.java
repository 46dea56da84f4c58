/*
 * Holds the fields of a driver registration: four image fields plus vehicleNo, model, licenseId,
 * drivingLicence and color, all nine of them Strings. getMap passes this instance to the inherited
 * getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class DriverRegisterRequestBean extends RequestBean {

    /**
     * The four image fields are Strings rather than bytes or files. Each stays null until its
     * setter runs.
     */
    private String driverImg;
    private String licenseImg;
    private String licenseBackImg;
    private String carImg;
    /**
     * No format check is done on any field. The setters store their argument as given, null
     * included.
     */
    private String vehicleNo;
    private String model;
    /**
     * licenseId and drivingLicence are separate fields with separate setters, so setting one does
     * not fill the other.
     */
    private String licenseId;
    private String drivingLicence;
    private String color;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getDriverImg() {
        return driverImg;
    }

    public void setDriverImg(String driverImg) {
        this.driverImg = driverImg;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public String getLicenseBackImg() {
        return licenseBackImg;
    }

    public void setLicenseBackImg(String licenseBackImg) {
        this.licenseBackImg = licenseBackImg;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getDrivingLicence() {
        return drivingLicence;
    }

    public void setDrivingLicence(String drivingLicence) {
        this.drivingLicence = drivingLicence;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

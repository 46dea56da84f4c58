/*
 * Request parameters holding departure and destination adcodes as ints, a person count and four
 * double coordinates, built into a map by the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class HitchingPriceRequestBean extends RequestBean {


    /**
     * depAdcode : 行政区域编码 八位0+id 上车点
     * desAdcode : 行政区域编码 八位0+id 目的地
     * personNumber : 人数
     * depLatitude : 上车点纬度
     * depLongitude : 上车点经度
     * desLatitude : 目的地纬度
     * desLongitude : 目的地经度
     */

    private int depAdcode;
    /**
     * Both adcodes are ints, so any leading zeros from the padded form the sample comment
     * describes are not part of the stored value; HitchingCarOwnerRequestBean keeps its adcodes as
     * Strings.
     */
    private int desAdcode;
    private int personNumber;
    /**
     * The coordinates are primitive doubles, so an unset one reads 0.0, which is a real position,
     * rather than null.
     */
    private double depLatitude;
    private double depLongitude;
    private double desLatitude;
    private double desLongitude;

    public int getDepAdcode() {
        return depAdcode;
    }

    public void setDepAdcode(int depAdcode) {
        this.depAdcode = depAdcode;
    }

    public int getDesAdcode() {
        return desAdcode;
    }

    public void setDesAdcode(int desAdcode) {
        this.desAdcode = desAdcode;
    }

    public int getPersonNumber() {
        return personNumber;
    }

    public void setPersonNumber(int personNumber) {
        this.personNumber = personNumber;
    }

    public double getDepLatitude() {
        return depLatitude;
    }

    public void setDepLatitude(double depLatitude) {
        this.depLatitude = depLatitude;
    }

    public double getDepLongitude() {
        return depLongitude;
    }

    public void setDepLongitude(double depLongitude) {
        this.depLongitude = depLongitude;
    }

    public double getDesLatitude() {
        return desLatitude;
    }

    public void setDesLatitude(double desLatitude) {
        this.desLatitude = desLatitude;
    }

    public double getDesLongitude() {
        return desLongitude;
    }

    public void setDesLongitude(double desLongitude) {
        this.desLongitude = desLongitude;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}

/*
 * Builds a contact request from id, name, phone and passenger_id set by the caller, and getMap
 * passes the bean to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class AddContactRequestBean extends RequestBean {

    /**
     * An unset id stays 0 when getMap runs.
     */
    private int id;
    private String name;
    private String phone;
    private int passenger_id;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(int passenger_id) {
        this.passenger_id = passenger_id;
    }
}

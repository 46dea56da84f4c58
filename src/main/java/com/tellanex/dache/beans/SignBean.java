package com.tellanex.dache.beans;

/**
 * One request parameter for the signature: name and value as text.
 */
public class SignBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

package com.tellanex.dache.taxi.utils;

/**
 * Shared string constants: a virtual car name and an identifier suffix.
 */
public interface CarMove {
    String VIRTUAL_CAR_NAME_LEFT = "virtualCar";
    String D_IDENTIFIRE_SUFFIX = "00DaChe";
}

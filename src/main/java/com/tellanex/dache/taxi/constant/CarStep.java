/*
 * Integer step codes for a car flow, with zero as the initial step.
 */
package com.tellanex.dache.taxi.constant;

public interface CarStep {
    int CAR_SET_INITIAL = 0;
    int CAR_SET_ONE = 1;
    int CAR_SET_TWO = 2;
    int CAR_SET_THREE = 3;
    int CAR_SET_FOUR = 4;
    int CAR_SET_FIVE = 4;
    int CAR_SET_SIX = 5;
}

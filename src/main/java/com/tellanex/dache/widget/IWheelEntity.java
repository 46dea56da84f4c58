/*
 * Contract for objects that give their own display string through getWheelText.
 */
package com.tellanex.dache.widget;

public interface IWheelEntity {
    String getWheelText();
}

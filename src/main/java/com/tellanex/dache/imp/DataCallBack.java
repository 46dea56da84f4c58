/*
 * Callback interface with two overloads: one passes an integer code, one passes nothing.
 */
package com.tellanex.dache.imp;

public interface DataCallBack {
    void callBack(int code);
    void callBack();
}

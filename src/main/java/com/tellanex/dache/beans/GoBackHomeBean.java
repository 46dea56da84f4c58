/*
 * Carries one boolean flag, fixed at construction and changeable later through setGoBack.
 */
package com.tellanex.dache.beans;

public class GoBackHomeBean {
    public GoBackHomeBean(boolean isGoBack) {
        this.isGoBack = isGoBack;
    }

    private boolean isGoBack;

    public boolean isGoBack() {
        return isGoBack;
    }

    public void setGoBack(boolean goBack) {
        isGoBack = goBack;
    }
}

/*
 * Carries one isLoadingHttp flag, given at construction and replaceable through its setter.
 */
package com.tellanex.dache.mode.event;

public class LoadingHttpEvent {

    private boolean isLoadingHttp;

    public LoadingHttpEvent(boolean isLoadingHttp) {
        this.isLoadingHttp = isLoadingHttp;
    }

    public boolean isLoadingHttp() {
        return isLoadingHttp;
    }

    public void setLoadingHttp(boolean loadingHttp) {
        isLoadingHttp = loadingHttp;
    }
}

/*
 * Requests for the hitch home screen: tag categories for passengers or drivers, and tag route
 * lists filtered by tag, cross-city flag, destination, ordering and coordinates.
 */
package com.tellanex.dache.controls.hitchhome;

public interface HitchHomeData {
    void requestPassengerTagInfo();

    void requestDriverTagInfo();

    void requestTagPassengerList(String currPageTag, int acrossCity, int destAdcode, int orderBy, String longLat);

    void requestTagDriverList(String currPageTag, int acrossCity, int destAdcode, int orderBy, String longLat);
}

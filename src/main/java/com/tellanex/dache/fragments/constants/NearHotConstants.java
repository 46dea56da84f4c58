/*
 * Integer category codes 0 to 4 and four string keys, as interface fields that Java makes public
 * static final.
 */
package com.tellanex.dache.fragments.constants;

public interface NearHotConstants {
     int OTHER = 0;
     int FOODS = 1;
     int HOTEL = 2;
     int ENTERTAINMENT = 3;
     int BEAUTY = 4;
     String TYPE_KEY = "type";
     String CONTENT = "content";
     String LATITUDE = "latitude";
     String LONGITUDE = "longitude";
}

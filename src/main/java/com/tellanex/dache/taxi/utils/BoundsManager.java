/*
 * Moves an AMap camera so that a rectangle given by two corner points fits on screen, or centres
 * the camera on a single point. The three bounds methods use the same padding arithmetic: two
 * dimension resources plus three and five twelfths of the screen height. They differ only in
 * whether the camera jumps with moveCamera or animates with animateCamera and a callback. Any
 * Throwable thrown during the bounds work is caught and discarded.
 */
package com.tellanex.dache.taxi.utils;

import android.util.DisplayMetrics;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;

public class BoundsManager {
    /**
     * 显示适合的一级缩放
     */
    public static void mapShowBounds(AMap aMap, LatLng southwest, LatLng northeast) {
        // A null map returns early, before any resources are read.
        if(aMap==null){
            return;
        }
        try{
            int topPadding = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_110);
            int bottomPadding = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_65);
            DisplayMetrics dm = MyApplication.getInstance().getResources().getDisplayMetrics();
            int heightPixels = dm.heightPixels;
            int widthPixels = dm.widthPixels;
            // Screen height is split into twelfths. For example, a screen 1920 px tall gives hUnit
            // 160, so the last two padding arguments are 480 and 800 px.
            int hUnit = heightPixels/12;
            int wUnit = widthPixels/10;
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            // The built bounds cover both points.
            boundsBuilder.include(southwest);
            boundsBuilder.include(northeast);
            LatLngBounds bounds = boundsBuilder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, bottomPadding, topPadding, hUnit*3, hUnit*5));
        }catch (Throwable e){

        }
    }

    /**
     * Performs the same fit as mapShowBounds but animates it. cancelableCallback receives AMap's
     * finish or cancel notice for the animation.
     */
    public static void mapShowBounds(AMap aMap, LatLng southwest, LatLng northeast, AMap.CancelableCallback cancelableCallback) {
        if(aMap==null){
            return;
        }
        try{
            int topPadding = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_110);
            int bottomPadding = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_65);
            DisplayMetrics dm = MyApplication.getInstance().getResources().getDisplayMetrics();
            int heightPixels = dm.heightPixels;
            int widthPixels = dm.widthPixels;
            int hUnit = heightPixels/12;
            int wUnit = widthPixels/10;
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            boundsBuilder.include(southwest);
            boundsBuilder.include(northeast);
            LatLngBounds bounds = boundsBuilder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, bottomPadding, topPadding, hUnit*3, hUnit*5),cancelableCallback);
        }catch (Throwable e){

        }
    }

    /**
     * Uses the same arithmetic as the three-argument mapShowBounds and likewise calls moveCamera,
     * so the camera jumps without animation.
     */
    public static void mapShowBoundsNoAnimate(AMap aMap, LatLng southwest, LatLng northeast) {
        if(aMap==null){
            return;
        }
        try{
            int topPadding = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_110);
            int bottomPadding = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_65);
            DisplayMetrics dm = MyApplication.getInstance().getResources().getDisplayMetrics();
            int heightPixels = dm.heightPixels;
            int widthPixels = dm.widthPixels;
            int hUnit = heightPixels/12;
            int wUnit = widthPixels/10;
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            boundsBuilder.include(southwest);
            boundsBuilder.include(northeast);
            LatLngBounds bounds = boundsBuilder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, bottomPadding, topPadding, hUnit*3, hUnit*5));
        }catch (Throwable e){

        }
    }

    /**
     * Animates the camera to centre on latLng at a fixed zoom level of 16.
     */
    public static void mapCenterBounds(AMap aMap, LatLng latLng) {

        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

    }

}

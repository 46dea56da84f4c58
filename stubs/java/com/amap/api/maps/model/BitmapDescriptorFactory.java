// Plain stand-in for AMap (map renderer): makes icon images from resources and views.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * Decodes a drawable or mipmap image. Other drawables (colours, shapes, vectors) are drawn
     * into a bitmap of their intrinsic size, or 8 x 8 px when they have none.
     * Returns null when the id names no drawable.
     */
    public static BitmapDescriptor fromResource(int resId) {
        Context context = appContext();
        if (context == null) return null;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (RuntimeException ignored) {
        }
        if (bitmap == null) {
            try {
                Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 8;
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 8;
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(bitmap));
            } catch (RuntimeException e) {
                return null;
            }
        }
        return new BitmapDescriptor(bitmap);
    }

    /** Measures and lays out the view at its wanted size and draws it into a bitmap. */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) return null;
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    private static Context appContext() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            return (Context) at.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

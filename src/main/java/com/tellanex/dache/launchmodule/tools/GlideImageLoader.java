/*
 * Banner image loader that shows each banner page in a rounded image view. The banner asks
 * createImageView for a view, and displayImage then loads that page's path into it with Glide
 * using default options.
 */
package com.tellanex.dache.launchmodule.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

                RequestOptions options = new RequestOptions();
                Glide.with(context)
                        .load(path)
                            .apply(options)
                        .into(imageView);

    }

    /**
     * Holds only the most recently created view; each createImageView call replaces it.
     */
    private QMUIRadiusImageView qmuiRadiusImageView;
    @Override
    public QMUIRadiusImageView createImageView(Context context) {
        qmuiRadiusImageView = new QMUIRadiusImageView(context);
        qmuiRadiusImageView.setCircle(false);
        qmuiRadiusImageView.setCornerRadius(20);
        qmuiRadiusImageView.setBorderWidth(0);
        return qmuiRadiusImageView;
    }
}

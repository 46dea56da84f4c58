/*
 * Static shortcuts that start Glide loads into an ImageView from a drawable resource or a URL,
 * plain or circle-cropped. Glide.with(imageView) ties each request to the lifecycle of the view's
 * host.
 */
package com.tellanex.dache.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading shortcuts over Glide.
 */
public class GlideUtils {

    public static void loadImageFromRes(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public static void loadCircleImageFromRes(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Loads the picture at the URL, showing the resource while loading and when it fails. */
    public static void loadImageFromNet(String url, int placeholderRes, ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(placeholderRes);
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    public static void loadCircleImageFromNet(String url, int placeholderRes, ImageView imageView) {
        // The same resource stands in while loading and after a failure. circleCrop here gives the
        // same round crop as circleCropTransform in the resource variant.
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(placeholderRes).circleCrop();
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}

// Small working replacement for youth Banner 1.4 (com.youth.banner): the image loader the app
// gives to Banner. Banner asks it for one view per image and for the image to be put into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

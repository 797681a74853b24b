// Stand-in for the base library's image loading helper (com.nadia.totoro.util.ImageUtil), written from its
// callers; loads with Glide.
package com.nadia.totoro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class ImageUtil {

    private final Context context;

    public ImageUtil(Context context) {
        this.context = context;
    }

    /** Loads a head picture from url into the view; placeholder is a drawable id, 0 for none. */
    public void loadHeadView(String url, int placeholder, ImageView imageView) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }
}

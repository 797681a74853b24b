/*
 * Stand-in for the Umeng share SDK's UMImage (com.umeng.socialize.media): an image to share,
 * here a drawable resource of the app.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class UMImage {
    private final Drawable drawable;

    public UMImage(Context context, int resId) {
        drawable = ContextCompat.getDrawable(context, resId);
    }

    public Drawable getDrawable() {
        return drawable;
    }
}

/*
 * Stand-in for the image picker's ImageSelector (com.yckj.imageselector.utils): builder() sets the
 * options and start() opens ImageSelectorActivity for a result; the chosen file paths come back in
 * onActivityResult as the String ArrayList extra SELECT_RESULT ("select_result"), RESULT_OK.
 */
package com.yckj.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.yckj.imageselector.ImageSelectorActivity;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";
    public static final String USE_CAMERA = "use_camera";
    public static final String SINGLE = "single";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean useCamera = true;
        private boolean single = false;

        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(USE_CAMERA, useCamera)
                    .putExtra(SINGLE, single);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

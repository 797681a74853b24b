/*
 * Stand-in for the Umeng share SDK's ShareAction (com.umeng.socialize). open() shows a share panel
 * (a dialog with the link's title and the platforms of setDisplayList) and reports the platform
 * chosen to the listener. No platform client or share server exists here, so the share goes
 * nowhere: after onStart the listener gets onError saying the platform's client is missing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].toString();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> share(platforms[which]))
                .setNegativeButton(android.R.string.cancel, null);
        if (web != null) {
            builder.setTitle(web.getTitle());
            if (web.getThumb() != null) {
                builder.setIcon(web.getThumb().getDrawable());
            }
        }
        builder.show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException("未安装" + platform + "客户端"));
    }
}

// Stand-in for the base library's phone/mail helper (com.nadia.totoro.util.TelephoneUtil), written from its callers.
package com.nadia.totoro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TelephoneUtil {

    private final Context context;

    public TelephoneUtil(Context context) {
        this.context = context;
    }

    private void start(Intent intent) {
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Places the call (needs CALL_PHONE). */
    @SuppressLint("MissingPermission")
    public void callPhone(String number) {
        start(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    /** Opens the dialer with the number filled in. */
    public void callSysDial(String number) {
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** Opens WeChat, if it is installed. */
    public void jumpWeChat() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) start(intent);
    }

    /** Opens a mail composer addressed to address. */
    public void sendMail(String address) {
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }
}

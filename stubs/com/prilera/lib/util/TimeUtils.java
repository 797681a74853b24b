// Stand-in for the base library's verification code countdown (com.prilera.lib.util.TimeUtils), written from its
// callers: RunTimer() disables the button and counts the seconds down on it, then puts back endText and enables it.
package com.prilera.lib.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeUtils {

    private final int seconds;
    private final TextView button;
    private final String endText;

    public TimeUtils(int seconds, TextView button, String endText) {
        this.seconds = seconds;
        this.button = button;
        this.endText = endText;
    }

    public void RunTimer() {
        button.setEnabled(false);
        button.setText(seconds + "秒");
        new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(((millisUntilFinished + 999) / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                button.setText(endText);
                button.setEnabled(true);
            }
        }.start();
    }
}

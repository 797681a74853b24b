// Stand-in for the base library's confirm dialog (com.nadia.totoro.widget.dialog.NOptionalDialog), written from its
// callers: the question with 确定 (oK) and 取消 (cancel).
package com.nadia.totoro.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class NOptionalDialog {

    public interface MuOptionalDialogCallback {
        void oK(View view);

        void cancel(View view);
    }

    public static AlertDialog show(Context context, String title, final MuOptionalDialogCallback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(title)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.oK(v);
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.cancel(v);
            }
        });
        return dialog;
    }
}

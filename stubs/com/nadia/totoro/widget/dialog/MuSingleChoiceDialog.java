// Stand-in for the base library's single choice dialog (com.nadia.totoro.widget.dialog.MuSingleChoiceDialog), written
// from its callers: lists the names; a tap hands back that name, its parallel code and its position.
package com.nadia.totoro.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class MuSingleChoiceDialog {

    public interface MuSingleSelectedDialogCallback {
        void onSelected(String selectedData, String dataCode, int position);
    }

    public static AlertDialog show(Context context, String title, int checkedItem, final List<String> data,
                                   final List<String> dataCode, final MuSingleSelectedDialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(data.toArray(new String[0]), checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        callback.onSelected(data.get(which), dataCode.get(which), which);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        return dialog;
    }
}

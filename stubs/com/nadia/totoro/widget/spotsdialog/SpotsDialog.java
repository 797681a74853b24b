// Stand-in for the base library's loading dialog (com.nadia.totoro.widget.spotsdialog.SpotsDialog), written from its
// callers: a dialog with a spinner and the message.
package com.nadia.totoro.widget.spotsdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SpotsDialog extends Dialog {

    private final CharSequence message;

    public SpotsDialog(Context context, CharSequence message) {
        super(context);
        this.message = message;
    }

    public CharSequence getMessage() {
        return message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setPadding(pad, 0, 0, 0);
        text.setText(message);
        root.addView(text);
        setContentView(root);
    }
}

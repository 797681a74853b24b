// Stand-in for the base library's date picker dialog (com.nadia.totoro.widget.dialog.NDateDialog), written from its
// callers: starts at the given calendar's date and hands back year, month (1-12) and day.
package com.nadia.totoro.widget.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class NDateDialog {

    public interface DateCallback {
        void selectDate(int year, int month, int day);
    }

    private final Context context;

    public NDateDialog(Context context) {
        this.context = context;
    }

    /** themeResId 0 uses the context's default dialog theme. */
    public DatePickerDialog showDatePickerDialog(int themeResId, Calendar calendar, final DateCallback callback) {
        DatePickerDialog dialog = new DatePickerDialog(context, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                callback.selectDate(year, month + 1, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }
}

/*
 * Lets the user edit a date, a quantity and a change reason, and hands them to a callback after
 * validation. show() stores the date and cleaned quantity, derives the quantity cap, replaces any
 * fragment tagged "dialog" and commits. onViewCreated writes the stored values into the views, and
 * onActivityCreated attaches the listeners. Tapping the date opens a picker that rewrites the
 * label; OK checks the quantity against the cap and requires a reason.
 */
package com.prilera.scf.common.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nadia.totoro.widget.dialog.NDateDialog;
import com.prilera.scf.R;
import com.prilera.scf.common.utils.DataUtils;

import java.util.Calendar;

/**
 * Edit dialog for date, quantity and change reason. show() hands the inputs and the callback to
 * the new instance, which reads them in onViewCreated; a copy the system restores has none.
 */
public class MuUpdateDialog extends DialogFragment implements View.OnClickListener {

    private MuUpdateDialogCallback callback;
    /**
     * mDate is shown unchanged. mNumber is the rvZeroAndDot result and must parse as a double, or
     * show throws.
     */
    private String mDate, mNumber;
    /**
     * Upper bound for the entered quantity, computed once in show. It is 0 when the original
     * quantity is 0.
     */
    private double maxNumber;

    private TextView tvDate;
    private EditText editNumber, editHint;
    private Button okBtn, cancelBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored with its screen: the callback went with the old screen, so the dialog closes
        if (callback == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mu_update, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        editNumber = (EditText) view.findViewById(R.id.edit_number);
        editHint = (EditText) view.findViewById(R.id.edit_hint);

        tvDate.setText(mDate);
        editNumber.setText(mNumber);

        // okBtn and cancelBtn are assigned here and only get listeners in onActivityCreated, which
        // runs later.
        okBtn = (Button) view.findViewById(R.id.okBtn);
        cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvDate.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    public static MuUpdateDialog show(FragmentActivity act, String date,String number,MuUpdateDialogCallback mCallback) {
        FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        // MuAskDialog uses the same tag, so opening either dialog removes whichever of the two is
        // attached.
        Fragment prev = act.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        MuUpdateDialog dialog = new MuUpdateDialog();
        dialog.mDate = date;
        dialog.mNumber = DataUtils.rvZeroAndDot(number);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog_Them);
        // A quantity that does not parse throws NumberFormatException out of show before the
        // dialog is added.
        double original = Double.parseDouble(dialog.mNumber);
        // upper limit: original quantity plus 5%
        dialog.maxNumber = 0.05 * original + original;
        dialog.callback = mCallback;
        dialog.show(ft, "dialog");
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == tvDate) {
            // The picker only rewrites the label. The date is read from the label again when OK is
            // tapped.
            new NDateDialog(getActivity()).showDatePickerDialog(0, Calendar.getInstance(),new NDateDialog.DateCallback() {
                @Override
                @SuppressLint("SetTextI18n")
                public void selectDate(int year, int month, int day) {
                    // Pads single-digit values with a leading zero, so month 3 and day 7 give
                    // "-03-07". Values of 10 and above are used as they are.
                    String m=month+"",d=day+"";
                    if (m.length()==1)m="0"+month;
                    if (d.length()==1)d="0"+day;
                    tvDate.setText(year+"-"+m+"-"+d);
                }
            });
        } else if (v == okBtn) {
            // If no date was picked, this is the mDate text that show passed in.
            String date = tvDate.getText().toString();
            String hint = editHint.getText().toString();
            String num = editNumber.getText().toString();
            double number;
            // Empty or non-numeric input ends up in the catch. A toast appears and the dialog
            // stays open.
            try {
                number = Double.parseDouble(num);
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(),"请输入修改数量",Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the cap is checked, so a value equal to maxNumber passes. The cap check runs
            // first, so only one toast shows per tap.
            if (number>maxNumber){
                Toast.makeText(getActivity(),"修改数量不能超过原订单数量的百分之五,此数量最多可修改为"+maxNumber,Toast.LENGTH_SHORT).show();
            }else if (hint.equals("")){
                Toast.makeText(getActivity(),"变更原因不能为空",Toast.LENGTH_SHORT).show();
            }else {
                // The quantity is passed as the typed string, not the parsed double, so its
                // formatting reaches the caller unchanged.
                callback.confirm(v,date,hint,num);
                dismiss();
            }
        } else if (v  == cancelBtn){
            callback.cancel(v);
            dismiss();
        }
    }

    public interface MuUpdateDialogCallback {
        /**
         * 确定返回
         */
        void confirm(View view, String date,String hint,String number);

        /**
         * 取消
         */
        void cancel(View view);
    }
}

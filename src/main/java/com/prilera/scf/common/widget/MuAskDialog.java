/*
 * Shows contact entries and three address lines, and turns each tap into one callback call
 * followed by dismiss. show() replaces any fragment tagged "dialog", builds the instance and
 * commits it. onViewCreated finds the views and builds the address labels from string resources.
 * onActivityCreated then attaches the listeners, and onClick decides which callback method gets
 * which text.
 */
package com.prilera.scf.common.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilera.scf.R;

/**
 * Contact dialog. show() hands the callback to the new instance; a copy the system restores has
 * none.
 */
public class MuAskDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Only show() assigns this. Instances the system recreates keep it null.
     */
    private MuAskDialogCallback callback;
    /**
     * Bare addresses read from resources in onViewCreated. onClick passes these to onStartMap,
     * because the label text carries a prefix.
     */
    private String zb, yf, yx;

    private RelativeLayout layoutCall, layoutWeb, layoutMail, layoutWechat;
    private TextView addressZB, addressYF, addressYX, tvPhone, tvUrl, tvMail;
    private ImageButton cancelBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored with its screen: the callback went with the old screen, so the dialog closes
        if (callback == null) dismiss();
    }

    /**
     * Inflated with attachToRoot false, because the fragment places the returned view in the
     * dialog window itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mu_ask, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvUrl = (TextView) view.findViewById(R.id.tv_url);
        tvMail = (TextView) view.findViewById(R.id.tv_mail);
        addressZB = (TextView) view.findViewById(R.id.tv_zb);
        addressYF = (TextView) view.findViewById(R.id.tv_yf);
        addressYX = (TextView) view.findViewById(R.id.tv_yx);

        layoutCall = (RelativeLayout) view.findViewById(R.id.layout_call);
        layoutWeb = (RelativeLayout) view.findViewById(R.id.layout_web);
        layoutMail = (RelativeLayout) view.findViewById(R.id.layout_mail);
        layoutWechat = (RelativeLayout) view.findViewById(R.id.layout_wechat);
        cancelBtn = (ImageButton) view.findViewById(R.id.cancelBtn);

        zb = getString(R.string.address_zb);
        yf = getString(R.string.address_yf);
        yx = getString(R.string.address_yx);

        // The label shows prefix plus address, so its text is not the address alone.
        addressZB.setText("总　　部：".concat(zb));
        addressYF.setText("研发中心：".concat(yf));
        addressYX.setText("营销中心：".concat(yx));
    }

    /**
     * Listeners are attached here, after onViewCreated has assigned every view field, so none of
     * the fields is still null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutCall.setOnClickListener(this);
        layoutWeb.setOnClickListener(this);
        layoutMail.setOnClickListener(this);
        layoutWechat.setOnClickListener(this);
        addressZB.setOnClickListener(this);
        addressYF.setOnClickListener(this);
        addressYX.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    public static MuAskDialog show(FragmentActivity act, MuAskDialogCallback mCallback) {
        FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        // MuUpdateDialog.show uses the same "dialog" tag, so opening either dialog removes
        // whichever of the two is still attached.
        Fragment prev = act.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // With the add on the back stack, Back pops the transaction and removes the dialog again.
        ft.addToBackStack(null);
        MuAskDialog dialog = new MuAskDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog_Them);
        dialog.callback = mCallback;
        // This adds the fragment under the tag and commits ft. The removal of prev happens in the
        // same commit.
        dialog.show(ft, "dialog");
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Every branch calls the callback first and then dismisses. A view with no listener from
        // this class never reaches here.
        if (v == layoutCall) {
            // Phone, URL and mail are read from the views at click time. The code never sets them,
            // so they hold whatever the layout gives them.
            callback.onCall(layoutCall, tvPhone.getText().toString());
            dismiss();
        } else if (v == layoutWeb) {
            callback.onJumpWeb(layoutWeb, getString(R.string.app_name), tvUrl.getText().toString());
            dismiss();
        } else if (v == layoutMail) {
            callback.onSendMail(layoutMail, tvMail.getText().toString());
            dismiss();
        } else if (v == addressZB) {
            // The index tells the callback which address was tapped: 1 for zb, 2 for yf, 3 for yx.
            callback.onStartMap(addressZB, 1, zb);
            dismiss();
        } else if (v == addressYF) {
            callback.onStartMap(addressYF, 2, yf);
            dismiss();
        } else if (v == addressYX) {
            callback.onStartMap(addressYX, 3, yx);
            dismiss();
        } else if (v == layoutWechat) {
            callback.onJumpWeChat(layoutWechat, getString(R.string.app_name));
            dismiss();
        } else if (v == cancelBtn) {
            callback.cancel(v);
            dismiss();
        }
    }

    public interface MuAskDialogCallback {
        /**
         * 确定返回
         */
        void onCall(View view, String phone);

        /**
         * 确定返回
         */
        void onJumpWeb(View view, String appName, String url);

        /**
         * 确定返回
         */
        void onSendMail(View view, String emailList);

        /**
         * 确定返回
         */
        void onStartMap(View view, int index, String address);

        /**
         * 跳转微信公众号
         */
        void onJumpWeChat(View view, String appName);

        /**
         * 取消
         */
        void cancel(View view);
    }
}

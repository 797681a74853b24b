// Stand-in for the base library's activity base (com.nadia.totoro.base.IBaseActivity), written from its callers:
// life cycle initParameter(intent extras) -> setContentView(initLayout()) -> afterInjectView(), plus the
// intent, text, toast, fragment and keyboard helpers the screens call.
package com.nadia.totoro.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nadia.totoro.app.NAppManager;

import java.io.Serializable;

public abstract class IBaseActivity<A> extends AppCompatActivity {

    /** The layout set as content view. */
    public abstract int initLayout();

    /** Runs before the layout is set; handed the extras of the starting intent (null when it has none). */
    public abstract void initParameter(Bundle bundle);

    /** Runs once the layout is set. */
    public abstract void afterInjectView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NAppManager.getAppManager().addActivity(this);
        initParameter(getIntent().getExtras());
        setContentView(initLayout());
        afterInjectView();
    }

    @Override
    protected void onDestroy() {
        NAppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void toastShow(int rId) {
        Toast.makeText(this, rId, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastShowLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public String editToString(EditText editText) {
        return editText.getText().toString();
    }

    public String textToString(TextView textView) {
        return textView.getText().toString();
    }

    /** The intent's string extra, "" when it has none. */
    public String getStringExtra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /** The intent's int extra, 0 when it has none. */
    public int getIntExtra(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    /** The intent's string array extra, an empty array when it has none. */
    public String[] getStringArrayExtra(String key) {
        String[] value = getIntent().getStringArrayExtra(key);
        return value == null ? new String[0] : value;
    }

    public Serializable getSerializableExtra(String key) {
        return getIntent().getSerializableExtra(key);
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void addFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    /** Hides the soft keyboard if it is showing for the focused view. */
    public void hintKeyBoard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

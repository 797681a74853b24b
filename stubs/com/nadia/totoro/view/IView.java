// Stand-in for the base library's MVP view interface (com.nadia.totoro.view.IView), written from its callers.
package com.nadia.totoro.view;

import android.app.Activity;

public interface IView {

    Activity getContextView();

    void showEmpty();

    void showError(int imageId, String text, int status);

    void showLoading(String msg);

    void hideLoading();

    void toastShowShort(int rId);

    void toastShowShort(String msg);
}

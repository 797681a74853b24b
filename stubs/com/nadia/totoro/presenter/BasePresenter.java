// Stand-in for the base library's MVP presenter base (com.nadia.totoro.presenter.BasePresenter), written from its callers.
package com.nadia.totoro.presenter;

import android.content.Context;
import android.util.Log;

import com.nadia.totoro.view.IView;

public class BasePresenter<V extends IView> {

    private V view;
    private Context context;

    /** Takes any view (callers may hand it typed as IView); it must be a V. */
    @SuppressWarnings("unchecked")
    public void attachView(IView mvpView) {
        view = (V) mvpView;
        context = mvpView.getContextView();
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getMvpView() {
        return view;
    }

    public Context getMContext() {
        return context;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) {
            Log.d("BasePresenter", "Please call Presenter.attachView(IView) before requesting data to the Presenter");
        }
    }
}

// Stand-in for the base library's lazy-loading fragment base (com.nadia.totoro.base.IBaseFragment), written from
// its callers: inflates initLayout(), then afterInjectView(); onVisible() (by default lazyLoad()) runs when the
// prepared fragment is shown (created visible, pager page selected, unhidden), onInvisible() when it is not.
package com.nadia.totoro.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class IBaseFragment<A extends IBaseActivity<A>, F extends Fragment> extends Fragment {

    /** Arguments key of the fragment's index. */
    public static final String INDEX = "index";

    /** Set once the view is created. */
    protected boolean isPrepared;
    /** Whether the fragment is shown to the user (pager page selected, not hidden). */
    protected boolean isVisible;
    private boolean hasLoadedOnce;
    /** The fragment's root view, once created. */
    protected View view;

    public static String getINDEX() {
        return INDEX;
    }

    public abstract int initLayout();

    public abstract void afterInjectView(Bundle savedInstanceState);

    /** Loads the data once the view is prepared and visible; subclasses check isPrepared, isVisible and mHasLoadedOnce. */
    public void lazyLoad() {
    }

    @SuppressWarnings("unchecked")
    public A getAct() {
        return (A) getActivity();
    }

    public boolean getMHasLoadedOnce() {
        return hasLoadedOnce;
    }

    public void setMHasLoadedOnce(boolean loaded) {
        hasLoadedOnce = loaded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(initLayout(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterInjectView(savedInstanceState);
        isPrepared = true;
        visibilityChanged(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibilityChanged(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityChanged(!hidden && getUserVisibleHint());
    }

    private void visibilityChanged(boolean visible) {
        isVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** The fragment became visible: runs lazyLoad(). */
    protected void onVisible() {
        lazyLoad();
    }

    /** The fragment was hidden or its page left. */
    protected void onInvisible() {
    }

    /** The root view; throws while there is none. */
    public View requireView() {
        View v = getView();
        if (v == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }
}

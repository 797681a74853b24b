/*
 * Stand-in for the base library's web page fragment IWebViewFragment
 * (com.nadia.totoro.widget.browser.web): a WebView that loads the URL it was made with and keeps
 * the links it follows inside itself.
 */
package com.nadia.totoro.widget.browser.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class IWebViewFragment extends Fragment {
    private static final String URL = "url";

    public static IWebViewFragment newInstance(String url) {
        IWebViewFragment fragment = new IWebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString(URL);
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
        return webView;
    }
}

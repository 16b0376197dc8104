package com.obnovia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obnovia.app.MyApplication;

/**
 * Page 2 of the place-order pager, the list tab: whenever it becomes the visible page while
 * is_url is set, it loads the shop's product list and clears is_url.
 */
public class Fragment3 extends Fragment {
    private static final String URL = "http://shop.example:999/app.php/Buy/wyxd/uid/";
    private BridgeWebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new BridgeWebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        loadIfAsked();
        return mWebView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfAsked();
    }

    private void loadIfAsked() {
        if (mWebView != null && getUserVisibleHint() && MyApplication.getInstance().getIs_url()) {
            mWebView.loadUrl(URL + MyApplication.getInstance().getUid());
            MyApplication.getInstance().setIs_url(false);
        }
    }
}

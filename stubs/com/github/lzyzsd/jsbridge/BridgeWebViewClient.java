// Stand-in for the outside library JsBridge (com.github.lzyzsd.jsbridge, not served by any package
// registry). The real library lets the JavaScript of a page in a WebView call named Java handlers
// and get answers back; this stand-in uses the plain URL protocol described in BridgeWebView.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** WebViewClient installed by BridgeWebView: takes yy:// URLs as bridge calls, loads the rest. */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mWebView.handleBridgeUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return request != null && request.getUrl() != null
                && mWebView.handleBridgeUrl(request.getUrl().toString());
    }
}

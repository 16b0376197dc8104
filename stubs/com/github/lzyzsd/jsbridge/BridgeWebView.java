// Stand-in for the outside library JsBridge (com.github.lzyzsd.jsbridge, not served by any package
// registry). The real library lets the JavaScript of a page in a WebView call named Java handlers
// and get answers back; this stand-in uses the plain URL protocol described in BridgeWebView.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView whose pages can call Java handlers by name. URL forms:
 * <ul>
 * <li>page to Java: the page loads {@code yy://<handler name>/<data>}, the data URL-encoded in
 * UTF-8 (may be empty, the "/" too). It goes to the handler registered under that name, else to
 * the default handler, else nowhere; the URL itself is never loaded.</li>
 * <li>Java to page (a handler's answer):
 * {@code javascript:window.onBridgeAnswer && window.onBridgeAnswer("<handler name>", "<answer>")},
 * name and answer escaped as JSON strings, "%" included (a null answer is sent as "").</li>
 * </ul>
 */
public class BridgeWebView extends WebView {

    public static final String SCHEME = "yy://";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private BridgeHandler mDefaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler == null) mHandlers.remove(name);
        else mHandlers.put(name, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /** Runs a yy:// bridge call; returns false for any other URL (to be loaded normally). */
    boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(SCHEME)) return false;
        String rest = url.substring(SCHEME.length());
        int slash = rest.indexOf('/');
        final String name = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : URLDecoder.decode(rest.substring(slash + 1), StandardCharsets.UTF_8);
        BridgeHandler handler = mHandlers.get(name);
        if (handler == null) handler = mDefaultHandler;
        if (handler != null) {
            handler.handler(data, answer -> sendAnswer(name, answer));
        }
        return true;
    }

    private void sendAnswer(String name, String answer) {
        final String js = "javascript:window.onBridgeAnswer && window.onBridgeAnswer(\""
                + escape(name) + "\", \"" + escape(answer == null ? "" : answer) + "\")";
        if (Looper.myLooper() == Looper.getMainLooper()) loadUrl(js);
        else post(() -> loadUrl(js));
    }

    /** JSON string escaping; "%" too, as a javascript: URL gets percent-decoded before it runs. */
    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '%' || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}

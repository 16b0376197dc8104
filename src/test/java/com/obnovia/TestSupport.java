package com.obnovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: waiting for the HTTP answers, which arrive on the main looper, and
 * calling a page's bridge handler the way a page does.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until done holds, for 10 seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the text view shows something. */
    public static String waitForText(TextView view) throws InterruptedException {
        waitFor(() -> view.getText().length() > 0);
        return view.getText().toString();
    }

    /** A page's call of the bridge handler name with data, as the page makes it: a yy:// URL. */
    public static void callBridge(BridgeWebView webView, String name, String data) throws Exception {
        shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "yy://" + name + "/" + URLEncoder.encode(data, "UTF-8"));
    }

    /** A finger's pull down by 100 px from near the top of view, well past the 60 dp threshold. */
    public static void pullDown(View view) {
        long down = SystemClock.uptimeMillis();
        float[][] moves = {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 70},
                {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_UP, 120}};
        for (float[] move : moves) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), (int) move[0], 50, move[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** How many of the shown dialogs still show the screens' error message. */
    public static long errorDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()
                && "数据加载失败，请稍后再试".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
    }

    /** Whether a progress dialog shows. */
    public static boolean progressShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    public static Intent intent(Class<?> cls, String... extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }
}

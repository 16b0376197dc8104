/*
 * Base of the screens. onCreate stores the activity as mContext and pushes it onto AppManager's
 * stack, and onDestroy removes it, so the stack's last element is the newest live screen. The
 * title bar's back control finishes that element. Subclasses call super.onCreate before using
 * mContext or the helpers, then set a layout that contains mTitleBar before calling initTitlebar.
 * Other helpers tint the status bar, convert dp to px, hide the keyboard on touch and show message
 * dialogs.
 */
package com.obnovia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.obnovia.R;
import com.obnovia.view.titlebar.BGATitlebar;

/**
 * Base of the app's screens: joins AppManager's stack while open, and holds the context, the
 * progress dialog and the HTTP client that the screens use.
 */
public class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate; null before super.onCreate has run.
     */
    protected Context mContext;
    /**
     * Created and shown by subclasses around their requests; this class only declares it.
     */
    protected ProgressDialog mProgressDialog;
    protected AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Without this step, finishActivity would not reach this screen.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Empty default, so subclasses that register themselves as listener can call super.onClick at
     * no cost.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The layout's title bar (id mTitleBar) with this title; its back control closes the screen.
     */
    public void initTitlebar(String title) {
        // findViewById returns null if the layout has no mTitleBar, and the next line would then
        // throw.
        BGATitlebar mTitleBar = (BGATitlebar) findViewById(R.id.mTitleBar);
        mTitleBar.setTitleText(title);
        mTitleBar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                // Finishes the last activity on AppManager's stack. That is this screen as long as
                // no later BaseActivity is still alive.
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    // 处理状态栏的颜色: a view of status-bar height in that colour over the translucent status bar
    public void initStatusbar(Context context, int statusbar_bg) {
        // Below KitKat (API 19) the method does nothing and the status bar keeps its system
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With the status bar translucent, the content draws under it. This view, added to the
            // decor view, colours that strip.
            TextView tint = new TextView(context);
            tint.setBackgroundResource(statusbar_bg);
            // If getStatusBarHeight returns 0, the tint view has no height and shows nothing.
            tint.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(tint);
        }
    }

    /**
     * 获取状态栏高度, 0 when the system has none
     */
    public int getStatusBarHeight() {
        // Looks up the platform's "status_bar_height" dimen by name. An id of 0 means it does not
        // exist.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public int dip2px(int dip) {
        // Adding 0.5f rounds to the nearest pixel. At density 1.5, 3 dp gives 4.5 + 0.5 = 5 px,
        // and 1 dp gives 2 px.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A touch on view hides the soft keyboard.
     */
    public void initBackListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch go on to the view's own handling, so scrolling
                // and clicks still work.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
    }

    public void showErrorDialog(Context context) {
        showMessageDialog(context, "数据加载失败，请稍后再试");
    }

    public void showTimeoutDialog(Context context) {
        showMessageDialog(context, "请求超时，请检查网络后再试");
    }

    private void showMessageDialog(Context context, String message) {
        // The null listener means the 确定 button only closes the dialog.
        new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}

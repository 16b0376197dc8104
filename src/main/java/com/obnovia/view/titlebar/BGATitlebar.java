/*
 * A horizontal title bar of three text views: a back control, a title that takes all the remaining
 * width, and a right control, empty at first. Taps on the two side controls go to a delegate.
 * Without a delegate they do nothing.
 */
package com.obnovia.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a back control on the left, the title, and a control on the right; taps on the
 * controls go to the delegate.
 */
public class BGATitlebar extends LinearLayout implements View.OnClickListener {
    private final TextView mLeftCtv;
    private final TextView mTitleCtv;
    private final TextView mRightCtv;
    private BGATitlebarDelegate mDelegate;

    public BGATitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Weight 0 makes the side controls only as wide as their text.
        mLeftCtv = addCtv(context, "返回", 0);
        // Weight 1 with zero width gives the title all the space left between the two side
        // controls.
        mTitleCtv = addCtv(context, "", 1);
        mTitleCtv.setGravity(Gravity.CENTER);
        mRightCtv = addCtv(context, "", 0);
        mLeftCtv.setOnClickListener(this);
        mRightCtv.setOnClickListener(this);
    }

    private TextView addCtv(Context context, String text, float weight) {
        TextView ctv = new TextView(context);
        ctv.setText(text);
        ctv.setTextColor(Color.WHITE);
        ctv.setTextSize(16);
        ctv.setPadding(24, 0, 24, 0);
        // Weight 0 gives a WRAP_CONTENT width; any other weight gives width 0 so the weight
        // decides the width.
        addView(ctv, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return ctv;
    }

    public void setTitleText(String text) {
        mTitleCtv.setText(text);
    }

    public void setDelegate(BGATitlebarDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onClick(View v) {
        // With no delegate set, taps on either control are ignored.
        if (mDelegate == null) {
            return;
        }
        // Only the two side controls have this listener, so anything other than the left control
        // is the right one.
        if (v == mLeftCtv) {
            mDelegate.onClickLeftCtv();
        } else {
            mDelegate.onClickRightCtv();
        }
    }

    /**
     * A class with empty methods rather than an interface, so a delegate overrides only the taps
     * it needs. BaseActivity overrides only the left one.
     */
    public static class BGATitlebarDelegate {
        public void onClickLeftCtv() {
        }

        public void onClickRightCtv() {
        }
    }
}

// Stand-in for the outside library Android-PullToRefresh (com.handmark.pulltorefresh, not served by
// any package registry). In the real library the loading layout is the header/footer that shows an
// arrow, a spinner and a label while pulling; here it is just a label.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A header or footer showing the label of its state (pull / release / refreshing). The TextView is
 * wrapped in a FrameLayout so that hiding it collapses the row to 0 px, also as a ListView header.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {

    static final int PULL = 0, RELEASE = 1, REFRESHING = 2;

    private final TextView mLabel;
    private CharSequence mPullLabel = "Pull to refresh";
    private CharSequence mReleaseLabel = "Release to refresh";
    private CharSequence mRefreshingLabel = "Loading...";
    private int mState = PULL;

    LoadingLayout(Context context) {
        super(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setPadding(pad, pad, pad, pad);
        mLabel.setVisibility(View.GONE);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(PULL);
    }

    /** Shows the label of the given state and makes the layout visible. */
    void show(int state) {
        setState(state);
        mLabel.setVisibility(View.VISIBLE);
    }

    /** Back to the pull label, collapsed. */
    void reset() {
        setState(PULL);
        mLabel.setVisibility(View.GONE);
    }

    private void setState(int state) {
        mState = state;
        mLabel.setText(state == RELEASE ? mReleaseLabel : state == REFRESHING ? mRefreshingLabel : mPullLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        setState(mState);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        setState(mState);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        setState(mState);
    }
}

// Stand-in for the outside library Android-PullToRefresh (com.handmark.pulltorefresh, not served by
// any package registry). The real PullToRefreshBase wraps a scrollable view and lets the user drag it
// past its top (or bottom) to trigger a refresh, with a header (footer) showing the pull state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout holding the start (header) loading layout, the refreshable view T and the end
 * (footer) loading layout. A vertical drag that starts while T is at its top (or end) and goes
 * further than {@link #PULL_THRESHOLD_DP} dp shows the release label; lifting the finger there shows
 * the refreshing label and calls the listener. Shorter drags call nothing.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Finger travel (in dp, from the ACTION_DOWN point) needed to trigger a refresh. */
    public static final int PULL_THRESHOLD_DP = 60;

    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final LoadingLayout mHeaderLayout;
    protected final LoadingLayout mFooterLayout;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private final int mThreshold;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    private boolean mRefreshing;
    private float mInitialX, mInitialY;
    private boolean mTracking;
    /** Layout being pulled during a drag (header or footer), null when not dragging. */
    private LoadingLayout mPulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        if (!isHeaderInRefreshableView()) {
            super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Creates the wrapped view; called once from the constructor (subclass fields are not set yet). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when createRefreshableView put the header (start loading layout) inside T itself. */
    protected boolean isHeaderInRefreshableView() {
        return false;
    }

    /** True when T shows its very first content, so a drag down should pull the header. */
    protected abstract boolean isReadyForPullStart();

    /** True when T shows its very last content, so a drag up should pull the footer. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Ends the refreshing state: loading layouts back to their pull label, collapsed. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPulling = null;
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? mHeaderLayout : null;
        final LoadingLayout end = includeEnd ? mFooterLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.setPullLabel(label);
                if (end != null) end.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.setRefreshingLabel(label);
                if (end != null) end.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.setReleaseLabel(label);
                if (end != null) end.setReleaseLabel(label);
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isPullEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return mPulling != null || maybeStartPull(ev);
            default:
                mTracking = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPullEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // reached when no child took the touch (e.g. empty or not laid out)
                startTracking(ev);
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (mPulling == null) maybeStartPull(ev);
                else updatePull(ev);
                return mTracking;
            case MotionEvent.ACTION_UP:
                if (mPulling != null) finishPull(ev);
                mTracking = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mPulling != null) mPulling.reset();
                mPulling = null;
                mTracking = false;
                return true;
            default:
                return mTracking;
        }
    }

    private boolean isPullEnabled() {
        return isEnabled() && !mRefreshing && mMode != Mode.DISABLED && mMode != Mode.MANUAL_REFRESH_ONLY;
    }

    private void startTracking(MotionEvent ev) {
        mInitialX = ev.getX();
        mInitialY = ev.getY();
        mTracking = true;
        mPulling = null;
    }

    /** Starts a pull once the finger went past the touch slop vertically towards an allowed end. */
    private boolean maybeStartPull(MotionEvent ev) {
        if (!mTracking) return false;
        float dy = ev.getY() - mInitialY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(ev.getX() - mInitialX)) return false;
        boolean fromStart = mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
        boolean fromEnd = mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
        if (dy > 0 && fromStart && isReadyForPullStart()) {
            mPulling = mHeaderLayout;
        } else if (dy < 0 && fromEnd && isReadyForPullEnd()) {
            mPulling = mFooterLayout;
        } else {
            return false;
        }
        updatePull(ev);
        return true;
    }

    private void updatePull(MotionEvent ev) {
        mPulling.show(pullDistance(ev, mPulling) >= mThreshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
    }

    private void finishPull(MotionEvent ev) {
        LoadingLayout pulled = mPulling;
        mPulling = null;
        if (pullDistance(ev, pulled) < mThreshold) {
            pulled.reset();
            return;
        }
        mRefreshing = true;
        pulled.show(LoadingLayout.REFRESHING);
        if (mListener != null) mListener.onRefresh(this);
        if (mListener2 != null) {
            if (pulled == mHeaderLayout) mListener2.onPullDownToRefresh(this);
            else mListener2.onPullUpToRefresh(this);
        }
    }

    /** Finger travel from the ACTION_DOWN point towards the pulled layout's direction, in px. */
    private int pullDistance(MotionEvent ev, LoadingLayout pulled) {
        float dy = ev.getY() - mInitialY;
        return (int) Math.max(0, pulled == mHeaderLayout ? dy : -dy);
    }
}

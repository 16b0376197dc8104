/*
 * A ViewPager whose swiping is switched by noScroll. It stays swipeable until setNoScroll(true),
 * while setCurrentItem still changes the page.
 */
package com.obnovia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still pages.
 */
public class DisableScrollViewpager extends ViewPager {
    /**
     * False by default, so it pages like a plain ViewPager until this is set.
     */
    private boolean noScroll = false;

    public DisableScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When noScroll is true, touches are neither intercepted nor consumed, so they go on to
        // the pages' children.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}

// Stand-in for the outside library Android-PullToRefresh (com.handmark.pulltorefresh, not served by
// any package registry). In the real library this is the label interface of the header/footer
// "loading layouts" shown while the user pulls a list or scroll view to refresh it.
package com.handmark.pulltorefresh.library;

/** Labels of a loading layout: shown while pulling, once past the threshold, and while refreshing. */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}

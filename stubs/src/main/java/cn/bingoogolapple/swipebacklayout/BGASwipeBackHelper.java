package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;

/**
 * Stand-in for the swipe-back library's helper (not served): plain, with no gesture tracking, so
 * nothing swipes; backward() leaves the screen as a back press does.
 */
public class BGASwipeBackHelper {
    protected Activity mActivity;
    protected Delegate mDelegate;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
    }

    public void backward() {
        mActivity.finish();
    }

    public interface Delegate {
        boolean isSupportSwipeBack();
    }
}

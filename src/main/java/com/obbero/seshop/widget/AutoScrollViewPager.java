/*
 * Advances the pager one page every interval milliseconds while auto-scroll is on, using a
 * runnable that reposts itself on a main-looper handler. startAutoScroll removes any pending post
 * before scheduling, so repeated calls do not run two loops at once. stopAutoScroll clears the
 * flag and the pending post. At the last page the loop either wraps to page 0 in cycle mode or
 * switches itself off.
 */
package com.obbero.seshop.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的ViewPager:每隔interval毫秒翻到下一页;SLIDE_BORDER_MODE_CYCLE时最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    private long interval = 1500;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean autoScroll;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll || getAdapter() == null) {
                return;
            }
            int count = getAdapter().getCount();
            int item = getCurrentItem() + 1;
            if (item >= count) {
                // Example: with 3 pages and page 2 showing, item is 3; cycle mode jumps to 0,
                // otherwise auto-scroll ends until startAutoScroll is called again.
                if (slideBorderMode != SLIDE_BORDER_MODE_CYCLE || count == 0) {
                    autoScroll = false;
                    return;
                }
                item = 0;
            }
            setCurrentItem(item, true);
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(next);
        autoScroll = true;
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }
}

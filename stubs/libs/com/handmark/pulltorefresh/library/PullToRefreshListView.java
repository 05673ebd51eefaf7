/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), which no registry
 * serves here. Written from this app's callers: only the members they use.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh ListView. Its list carries a header row (the refreshing indicator), so list
 * positions are one ahead of the adapter's.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView indicator;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.setId(View.NO_ID);
        indicator = new TextView(context);
        indicator.setText("正在加载…");
        indicator.setVisibility(View.GONE);
        list.addHeaderView(indicator, null, false);
        return list;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int last = list.getChildCount() - 1;
        return last < 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    @Override
    protected void showRefreshing(boolean show) {
        indicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}

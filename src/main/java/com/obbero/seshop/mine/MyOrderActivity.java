/*
 * Lists the user's current orders, or past orders when the launch intent sets isHistory, as a
 * paged pull-to-refresh list. The isHistory flag picks the title, is sent with every request, and
 * is passed to both the parser and the adapter. Each reply appends, pull-down clears the list and
 * goes back to page 1, and pull-up moves to the next page. The back button is rebound to open
 * HomeActivity on its order page instead of just closing.
 */
package com.obbero.seshop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * 我的订单界面
 */
public class MyOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView lv_order;
    private Context context;
    private ArrayList<HashMap<String, String>> orderList;
    private MyOrderAdapter orderAdapter;
    private int currentPage = 1;
    /**
     * Read once from the launch intent in initView, and false when the extra is absent.
     */
    private Boolean isHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        // Must be read before callData, because the request carries it.
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        // Sent before the list view and initData exist. The reply handler uses orderList,
        // orderAdapter and lv_order, so they must exist by the time the reply is handled.
        callData();
        initTitle(true, true, false, false, false, R.drawable.icon_back, isHistory ? "历史订单" : "我的订单", -1, "", "");
        registBack();
        lv_order = (PullToRefreshListView) findViewById(R.id.lv_order);
        lv_order.getRefreshableView().setOnItemClickListener(this);
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.setOnRefreshListener(this);
    }

    /**
     * 重写返回键 返回主界面我的页面
     */
    @Override
    protected void registBack() {
        // Replaces the base back behaviour: opens HomeActivity with the extra pageAct set to
        // "myOrder", and does not finish this activity here.
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MyOrderActivity.this, HomeActivity.class);
                // SINGLE_TOP reuses HomeActivity only if it is already at the top of the task;
                // otherwise a new instance starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("pageAct", "myOrder");
                startActivity(intent);
            }
        });
    }

    private void initData() {
        orderList = new ArrayList<HashMap<String, String>>();
        orderAdapter = new MyOrderAdapter(this, orderList, isHistory);
        lv_order.setAdapter(orderAdapter);
    }

    @Override
    public void onSuccessHttp(SoapObject result, int flag) {
        Bundle bundle;
        switch (flag) {
            case UrlConfig.ORDERSLIST_CODE:
                System.out.println(result);
                bundle = ParserFactory.parserOrdersList(result, isHistory);
                if (bundle.getInt("status") == 1) {
                    ArrayList<HashMap<String, String>> temp = (ArrayList<HashMap<String, String>>) bundle.getSerializable("info");
                    // An empty or missing page only shows a toast and leaves the existing rows in
                    // place.
                    if (temp == null || temp.size() < 1) {
                        ToastUtil.makeLongText(this, "暂无数据");
                    } else {
                        orderList.addAll(temp);
                        orderAdapter.notifyDataSetChanged();
                    }
                    // Both branches end the pull animation so the refresh indicator stops.
                    lv_order.onRefreshComplete();
                } else {
                    ToastUtil.makeLongText(this, bundle.getString("msg"));
                    lv_order.onRefreshComplete();
                }
                break;
        }
        super.onSuccessHttp(result, flag);
    }


    // 调用网络数据
    private void callData() {
        // Page size is 10. For example, after one pull-up currentPage is 2, and page 2 is
        // requested with the same isHistory flag.
        HttpMethod.ordersList(this, "", "" + currentPage, "10", UserInfo.instance(this).getPhone(), isHistory, UrlConfig.ORDERSLIST_CODE);
    }

    // 下拉引发的数据刷新操作：清除原有数据重新请求
    private void pullData() {
        // Clearing before the request stops the page-1 reply from being appended after the old
        // rows.
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        currentPage = 1;
        callData();
    }

    // 上拉引发的操作
    private void moreData() {
        currentPage++;
        callData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pullData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        moreData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of orderList indexes, so the first order arrives as
        // position 1 and maps to index 0.
        String order_sn = orderList.get(position - 1).get("order_sn");
    }
}

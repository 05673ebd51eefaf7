/*
 * Shows the user's favourite goods as a paged list with pull-down refresh and pull-up load-more,
 * and opens a goods detail screen on tap. Requests ask for 10 items at currentPage, and each
 * successful reply is appended to collectionList. Because replies append, pull-down must clear the
 * list and reset the page before it fetches again. onSuccessHttp ends the pull animation whatever
 * the reply status.
 */
package com.obbero.seshop.mine;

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
import com.obbero.seshop.home.goodsDetailActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * 收藏界面
 */
public class MyCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listView;
    private ArrayList<HashMap<String, String>> collectionList;
    private MyCollectionAdapter adapter;
    /**
     * A 1-based page number sent with each request, reset only by pullData.
     */
    private int currentPage = 1;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collection);
        initView();
        initData();
    }

    private void initView() {
        initTitle(true, true, false, false, false, R.drawable.icon_back, "我的收藏", -1, "", "");
        registBack();
        listView = (PullToRefreshListView) findViewById(R.id.collection_listview);
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // BOTH turns on pull-down for refresh and pull-up for the next page, handled by the two
        // callbacks at the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        userInfo = UserInfo.instance(this);
        // The first request is sent here, before initData runs. The reply handler appends to
        // collectionList, so initData must have created it by the time the reply is handled.
        callData();
    }

    private void initData() {
        collectionList = new ArrayList<HashMap<String,String>>();
        adapter = new MyCollectionAdapter(this, collectionList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onSuccessHttp(SoapObject result, int currentTag) {
        super.onSuccessHttp(result, currentTag);
        Bundle bundle;
        switch (currentTag){

            case UrlConfig.FAVORITES_CODE:
                System.out.println(result);
                bundle = ParserFactory.favorites(result);
                if (bundle.getInt("status")==1) {
                    ArrayList<HashMap<String,String>> tempList = (ArrayList<HashMap<String, String>>) bundle.getSerializable("info");
                    // Appends rather than replaces, so page 2 follows page 1. For a refresh,
                    // pullData has already emptied the list.
                    collectionList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }else{
                    ToastUtil.makeLongText(this, bundle.getString("msg"));
                }
                // Called for both outcomes, so the pull indicator stops even on an error.
                listView.onRefreshComplete();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, goodsDetailActivity.class);
        // Click positions run one ahead of collectionList indexes, so the first item arrives as
        // position 1 and maps to index 0.
        intent.putExtra("goodsSN", collectionList.get(position-1).get("goods_id"));
        startActivity(intent);
    }

    // 调用网络数据
    private void callData() {
        // Page size is fixed at 10. For example, after two pull-ups currentPage is 3 and page 3 is
        // requested.
        HttpMethod.favorites(this, userInfo.getPhone(), "" + currentPage, "10", UrlConfig.FAVORITES_CODE);
    }

    // 下拉引发的数据刷新操作：清除原有数据重新请求
    private void pullData() {
        // Clearing and redrawing first empties the screen until the page-1 reply fills it again.
        collectionList.clear();
        adapter.notifyDataSetChanged();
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
}

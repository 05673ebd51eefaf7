/*
 * Fragment version of the category grid: it inflates the same layout, and once the view exists it
 * sets a title without a back icon, requests the category list and binds an empty adapter. A reply
 * with status 1 replaces the list shown; any other status shows the server message as a toast.
 * Tapping a cell starts ClassIficationActivity with the category name and id as keyWord and catId.
 */
package com.obbero.seshop.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obbero.seshop.BaseFragment;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.Constant;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.sort.ClassIficationActivity;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class ClassifyFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ArrayList<HashMap<String, String>> class_list;
    private ClassIfAdapter adapter;
    private GridView classif_gridview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the layout parameters on the XML root are not applied; the
        // views are wired later in onViewCreated.
        View contentView = inflater.inflate(R.layout.activity_classif, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView sends the request before initData creates the adapter, so the reply handler
        // relies on the reply arriving after this method returns.
        initView(view);
        initData();
    }

    private void initView(View view) {
        initTitle(false, true, true, false, false, -1, "全部商品", -1, "", "");
        classif_gridview = (GridView) view.findViewById(R.id.classif_gridview);
        classif_gridview.setOnItemClickListener(this);
        // onSuccessHttp ignores replies with other tags.
        HttpMethod.classList(this, UrlConfig.CLASSLIST_CODE);
    }

    private void initData() {
        class_list = new ArrayList<HashMap<String, String>>();
        adapter = new ClassIfAdapter(getActivity(), class_list);
        classif_gridview.setAdapter(adapter);
    }

    @Override
    public void onSuccessHttp(SoapObject so, int tag) {
        super.onSuccessHttp(so, tag);
        if (tag == UrlConfig.CLASSLIST_CODE) {
            System.out.println(so);
            Bundle b = ParserFactory.parserClassList(so);
            int status = b.getInt(Constant.STATUS);
            if (status == 1) {
                // The field and the adapter get the same new list, so onItemClick positions match
                // what the grid shows.
                class_list = (ArrayList<HashMap<String, String>>) b.getSerializable(Constant.DATA);
                adapter.notifyDataSetChanged(class_list);
            } else {
                String msg = b.getString(Constant.MSG);
                // On failure the grid keeps its previous list.
                ToastUtil.makeLongText(getActivity(), msg);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(getActivity(), ClassIficationActivity.class);
        String keyWord = class_list.get(position).get(Constant.CAT_NAME);
        String catId = class_list.get(position).get(Constant.CAT_ID);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("catId", catId);
        startActivity(intent);
    }

}

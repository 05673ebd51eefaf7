/*
 * Shows every product category in a grid: onCreate sets the title and back handling, requests the
 * category list, then binds an empty adapter. When the reply arrives, a status of 1 swaps in the
 * parsed list, and any other status shows the server message as a toast. Tapping a cell opens
 * ClassIficationActivity with that category's name and id as the extras keyWord and catId.
 */
package com.obbero.seshop.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obbero.seshop.BaseActivity;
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

public class AllShopActivity extends BaseActivity  implements AdapterView.OnItemClickListener{
	/**
	 * Replaced on each successful reply; onItemClick indexes it, so it must be the same list the
	 * adapter shows.
	 */
	private ArrayList<HashMap<String, String>> class_list;
	private ClassIfAdapter adapter;
	private GridView classif_gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classif);
		initView();
		initData();
	}

	private void initView() {
		initTitle(true, true, true, false, false, R.drawable.icon_back, "全部商品", -1, "", "");
		registBack();
		classif_gridview = (GridView) findViewById(R.id.classif_gridview);
		classif_gridview.setOnItemClickListener(this);
		// onSuccessHttp handles only this request's tag. The reply uses
		// adapter, which initData creates after this call, so the reply must not arrive
		// synchronously.
		HttpMethod.classList(this, UrlConfig.CLASSLIST_CODE);
	}

	private void initData() {
		class_list = new ArrayList<HashMap<String,String>>();
		adapter = new ClassIfAdapter(this, class_list);
		classif_gridview.setAdapter(adapter);
	}

	@Override
	public void onSuccessHttp(SoapObject so, int tag) {
		super.onSuccessHttp(so, tag);
		if (tag == UrlConfig.CLASSLIST_CODE) {
			System.out.println(so);
			Bundle b=ParserFactory.parserClassList(so);
			int status=b.getInt(Constant.STATUS);
			if(status==1){
				// The field is reassigned and the same list is passed to the adapter, which keeps
				// grid positions and onItemClick lookups in step.
				class_list=(ArrayList<HashMap<String, String>>) b.getSerializable(Constant.DATA);
				adapter.notifyDataSetChanged(class_list);
			}else {
				// On failure the grid keeps its previous list.
				String msg=b.getString(Constant.MSG);
				ToastUtil.makeLongText(this, msg);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ClassIficationActivity.class);
		String keyWord=class_list.get(position).get(Constant.CAT_NAME);
		String catId=class_list.get(position).get(Constant.CAT_ID);
		intent.putExtra("keyWord", keyWord);
		intent.putExtra("catId", catId);
		startActivity(intent);
	}

}

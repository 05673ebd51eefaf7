/*
 * Lists the ShopCar records whose database ids arrive in the "goodID" extra, using
 * ShopListAdapter. Tapping an entry that has its own box ids opens another instance of this screen
 * for those ids, so nested boxes can be browsed level by level. Tapping any other entry opens the
 * goods detail page.
 */
package com.obbero.seshop.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.home.goodsDetailActivity;
import com.obbero.seshop.util.StringUtil;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class ShopListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView lv_shop;
	private ArrayList<String> goodID;
	private ArrayList<ShopCar> shopCarList;
	private ShopListAdapter shopListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_list);
		initView();
		initData();
	}

	/**
	 * Reads the ids here, so initView has to run before initData uses them.
	 */
	private void initView() {
		initTitle(true, true, false, false, false, R.drawable.icon_back, "商品清单", -1, "", "");
		registBack();

		goodID = getIntent().getStringArrayListExtra("goodID");

		lv_shop = (ListView) findViewById(R.id.lv_shop);
		lv_shop.setOnItemClickListener(this);
	}

	private void initData() {
		shopCarList = new ArrayList<ShopCar>();
		// Each string id is converted and fetched as one row, so the list keeps the order of the
		// ids in the extra.
		for (int i = 0; i < goodID.size(); i++) {
			long id = StringUtil.toLong(goodID.get(i));
			ShopCar car = DataSupport.find(ShopCar.class, id);
			shopCarList.add(car);
		}
		shopListAdapter = new ShopListAdapter(this, shopCarList);
		lv_shop.setAdapter(shopListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// A plain ListView with no header, so position indexes shopCarList directly.
		ShopCar shopCar = shopCarList.get(position);

		String goodsSN = shopCar.getShopId();
		int goodsWeight = shopCar.getGoodsWeight();

		ArrayList<String> goodID = StringUtil.getArrayByStr(shopCar.getBoxId());
		if (goodID != null && goodID.size() != 0) {
			Intent intent = new Intent(ShopListActivity.this, ShopListActivity.class);
			intent.putStringArrayListExtra("goodID", goodID);
			startActivity(intent);
		}
		else {
			Intent intent = new Intent(ShopListActivity.this, goodsDetailActivity.class);
			intent.putExtra("goodsSN", goodsSN);
			intent.putExtra("goodsWeight", goodsWeight);
			startActivity(intent);
		}
	}
}

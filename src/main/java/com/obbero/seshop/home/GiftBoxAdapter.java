/*
 * Binds a list of goods maps to rows that show a check box, image, name, unit price (shop_price),
 * line total (sum_price) and count. The check state comes from a parallel isSelected list indexed
 * by row position, and the adapter never writes to that list itself. Check box taps and count taps
 * are forwarded to the ListItemCheckListener with the row position. Both lists are kept by
 * reference, so the caller refreshes the rows through notifyDataSetChanged(list, isSelected).
 */
package com.obbero.seshop.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.dao.Constant;
import com.obbero.seshop.util.BitmapUtil;
import com.obbero.seshop.util.ListItemCheckListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftBoxAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private int widthPixels;
    /**
     * Must hold at least list.size() entries, because getView reads isSelected.get(position) for
     * every row.
     */
    public ArrayList<Boolean> isSelected=new ArrayList<Boolean>();
    private ListItemCheckListener listener;

    public GiftBoxAdapter(Context context, ArrayList<HashMap<String, String>> list, ArrayList<Boolean> isSelected, ListItemCheckListener listener) {
        this.context = context;
        this.listener=listener;
        this.list = list;
        this.isSelected=isSelected;
        inflater = LayoutInflater.from(context);

    }

    public void notifyDataSetChanged(ArrayList<HashMap<String, String>> list, ArrayList<Boolean> isSelected) {
        this.list = list;
        this.isSelected = isSelected;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift_box_list, null);
            holder = new ViewHolder();
            holder.cb_gift_box=(CheckBox) convertView.findViewById(R.id.cb_gift_box);
            holder.cb_gift_box.setOnClickListener(this);
            holder.cb_gift_box.setTag(position);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_num=(TextView) convertView.findViewById(R.id.tv_goods_num);
            holder.tv_num.setTag(position);
            holder.tv_num.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Re-tagged on every bind because a recycled row's views still carry the position they
        // were created for; onClick reads these tags.
        holder.cb_gift_box.setTag(position);
        holder.tv_num.setTag(position);
        HashMap<String, String> item = list.get(position);
        String goods_id = item.get(Constant.GOODS_ID);
        String goods_name = item.get(Constant.GOODS_NAME);
        String goods_thumb = item.get(Constant.GOODS_THUMB);
        String shop_price = item.get(Constant.SHOP_PRICE);
        String num = item.get(Constant.NUM);
        String sum_price = item.get(Constant.SUM_PRICE);

        holder.tv_name.setText(goods_name);
        // A missing key becomes the text '￥null' through string concatenation.
        holder.tv_price.setText("￥" + sum_price);
        holder.tv_unit_price.setText("￥" + shop_price);
        holder.tv_num.setText(num);

        BitmapUtil.display(context, holder.iv_logo, goods_thumb);
        // Both branches set the state, so a recycled row does not keep the previous row's check
        // mark.
        if(isSelected.get(position)){
            holder.cb_gift_box.setChecked(true);
        }else {
            holder.cb_gift_box.setChecked(false);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry an Integer position tag, which is unboxed here.
        int position=(int) v.getTag();
        switch (v.getId()){
            case R.id.cb_gift_box:
                CheckBox cb= (CheckBox) v;
                position=(int) cb.getTag();
                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the new state.
                if(cb.isChecked()){
                    listener.onCheck(true, position);
                }else {
                    listener.onCheck(false, position);
                }
                break;
            case R.id.tv_goods_num:
                // The count view reports its row with the fixed value 1 as the second argument.
                listener.onClick(position, 1);
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position=(int) buttonView.getTag();
    }

    /**
     * Stored as the row's tag, so each inflated row looks up its views only once.
     */
    class ViewHolder {
        CheckBox cb_gift_box;
        ImageView iv_logo;
        TextView tv_name;
        TextView tv_unit_price;
        TextView tv_price;
        TextView tv_num;
    }
}

/*
 * Fills one goods row for each OrderGoods in the list it is given, and reuses rows through
 * convertView.
 */
package cdv.shizhu.mobilestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.data.MineOrderResult;
import cdv.shizhu.mobilestation.data.OrderGoods;

import java.util.List;

/**
 * The goods rows of one order: name, count and price.
 */
public class MineOrderAdapterTwo extends ArrayAdapter<OrderGoods> {

	public MineOrderAdapterTwo(Context context, MineOrderResult order, List<OrderGoods> goods) {
		super(context, R.layout.listitem_order_goods, goods);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, since every field is rewritten below; only a new row
		// is inflated, without attaching it, because the list attaches it.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_order_goods, parent, false);
		}
		// All three texts are set on every call, so a recycled row never shows another order's
		// goods; a count of 3 shows as x3, and the price keeps the server's string after ￥:.
		OrderGoods goods = getItem(position);
		((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.goods_name);
		((TextView) convertView.findViewById(R.id.goods_number)).setText("x" + goods.goods_number);
		((TextView) convertView.findViewById(R.id.goods_price)).setText("￥:" + goods.goods_price);
		return convertView;
	}
}

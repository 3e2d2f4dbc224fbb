package cdv.shizhu.mobilestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.data.MineOrderResult;
import cdv.shizhu.mobilestation.data.OrderGoods;

import java.util.List;

/**
 * The goods rows of one order: name, count and price.
 */
public class MineOrderAdapterTwo extends BaseAdapter {

	private final Context mContext;
	private final List<OrderGoods> mGoods;

	public MineOrderAdapterTwo(Context context, MineOrderResult order, List<OrderGoods> goods) {
		mContext = context;
		mGoods = goods;
	}

	@Override
	public int getCount() {
		return mGoods.size();
	}

	@Override
	public Object getItem(int position) {
		return mGoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_order_goods, parent, false);
		}
		OrderGoods goods = mGoods.get(position);
		((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.goods_name);
		((TextView) convertView.findViewById(R.id.goods_number)).setText("x" + goods.goods_number);
		((TextView) convertView.findViewById(R.id.goods_price)).setText("￥:" + goods.goods_price);
		return convertView;
	}
}

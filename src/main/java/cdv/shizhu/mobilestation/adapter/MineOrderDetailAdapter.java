/*
 * Shows the goods of an order detail in the same rows as the order list, passing no order object,
 * only the detail's goods list.
 */
package cdv.shizhu.mobilestation.adapter;

import android.content.Context;

import cdv.shizhu.mobilestation.data.MineOrderDetailedModel;

/**
 * The goods rows of the order detail, drawn as in the order list.
 */
public class MineOrderDetailAdapter extends MineOrderAdapterTwo {

	public MineOrderDetailAdapter(Context context, MineOrderDetailedModel model) {
		super(context, null, model.goods);
	}
}

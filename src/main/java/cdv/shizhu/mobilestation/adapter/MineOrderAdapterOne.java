/*
 * Shows the user's orders as list rows. Each row has the shop name, totals, status text, a
 * selection toggle, a nested goods list and a bar of action buttons. The constructor and refresh
 * build one MineOrderAdapterTwo per order in list order, so adapters and ordersList share indices
 * and getView pairs them by position. getView chooses the visible buttons from the order's tag,
 * and wires each button to a confirm dialog and a GbApi orderOperation call whose success asks the
 * owning MineOrderUI to reload orders. Paying fetches payment data from the server, signs it with
 * PayController and runs the Alipay PayTask on a worker thread, which posts its result to mHandler
 * for a toast.
 */
package cdv.shizhu.mobilestation.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cdv.shizhu.mobilestation.MyApplication;
import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.api.Abs;
import cdv.shizhu.mobilestation.api.AbsObject;
import cdv.shizhu.mobilestation.api.GbApi;
import cdv.shizhu.mobilestation.data.MineOrderResult;
import cdv.shizhu.mobilestation.ui.MineOrderUI;
import cdv.shizhu.mobilestation.ui.RefundUI;
import cdv.shizhu.mobilestation.util.Preference;
import cdv.shizhu.mobilestation.util.Preference.ChangeEvent;
import cdv.shizhu.mobilestation.view.LoadingDialog;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayController;
import com.alipay.sdk.pay.PayResult;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Selection state is kept in three places that the toggle in getView updates together: each item's
 * isChecked flag, and MineOrderUI's selectedMerchantCount and CheckedStatus.
 */
public class MineOrderAdapterOne extends BaseAdapter {
	
	/**
	 * The empty initial list is replaced in the constructor by the caller's list object itself, so
	 * changes the caller makes to that list show up here.
	 */
	private List<MineOrderResult> ordersList = new ArrayList<>();
	/**
	 * One child adapter per order, at the same index as that order in ordersList. If the two lists
	 * fall out of step, getView would show another order's goods or index past the end.
	 */
	private List<MineOrderAdapterTwo> adapters = new ArrayList<>();
	/**
	 * Serves as the context for inflating views, dialogs and toasts, and is also called back for
	 * loadOrders and for selection and delete state.
	 */
	private MineOrderUI mContext;
	private Preference mPreference;
	/**
	 * One progress dialog shared by every network action of every row. Each success and failure
	 * path dismisses it.
	 */
	private LoadingDialog mDialog;
	/**
	 * The what code that pay's worker thread puts on its message, so handleMessage can recognise a
	 * payment result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Builds all child adapters up front, so getView only has to look them up by position.
	 */
	public MineOrderAdapterOne(MineOrderUI context,List<MineOrderResult> list) {
		mContext = context;
		ordersList = list;
		mDialog = new LoadingDialog(context);
		for (MineOrderResult mineOrderOne : list){
			MineOrderAdapterTwo mineOrderAdapterTwo = new MineOrderAdapterTwo(context,mineOrderOne,mineOrderOne.getGoods());
			adapters.add(mineOrderAdapterTwo);
		}
	}
	
	/**
	 * Swaps in a new list and rebuilds every child adapter in the same order before notifying.
	 * This way the ListView never redraws while adapters and orders are mismatched. The old child
	 * adapters are dropped, not reused.
	 */
	public void refresh(List<MineOrderResult> list){
		ordersList = list;
		adapters.clear();
		for (MineOrderResult mineOrderOne : list){
			MineOrderAdapterTwo mineOrderAdapterTwo = new MineOrderAdapterTwo(mContext,mineOrderOne,mineOrderOne.getGoods());
			adapters.add(mineOrderAdapterTwo);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ordersList.size();
	}

	@Override
	public Object getItem(int position) {
		return ordersList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an order across refresh.
		return position;
	}

	/**
	 * Reuses rows through the ViewHolder tag, then sets every text, icon, visibility and listener
	 * for this position. A recycled view still carries the previous order's state, so anything
	 * left unset here would leak from one row into another.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    final ViewHolder viewHolder;
		if (convertView == null) {
			// With a null parent, the layout's root attributes are not turned into layout params
			// by this inflate call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_mine_order_one, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The tag selects the button set in the switch below. A String switch calls hashCode on
		// the value, so a null tag throws NullPointerException.
		String orderTag = ordersList.get(position).getOrder_tag();
		viewHolder.mMerChantName.setText(ordersList.get(position).getBusiness_name());
	    // Example: a goods amount of 3 produces the text 当前合计商品3件.
	    viewHolder.mMerchantNumber.setText("当前合计商品"+ ordersList.get(position).getGoods_amount()+"件");
	    viewHolder.mMerchantPrice.setText("商品总价￥:"+ordersList.get(position).getMoney_paid()+"元");
	    viewHolder.morder_statu.setText(ordersList.get(position).getOrder_des());
	    // The icon is set from isChecked on every bind, so a recycled row shows this order's
	    // selection and not the previous row's.
	    viewHolder.mChooseImg.setBackgroundResource(ordersList.get(position).isChecked ? R.drawable.cart_select : R.drawable.cart_normal);
		// Takes the child adapter at the same index as the order, which relies on the index
		// alignment kept by the constructor and refresh.
		viewHolder.mMerChantList.setAdapter(adapters.get(position));
		// Must follow setAdapter because the height is measured from the adapter's rows. The
		// nested list is then tall enough to show every goods row without scrolling inside the
		// outer list.
		setListViewHeightBasedOnChildren(viewHolder.mMerChantList);
		viewHolder.mMerChantList.setEnabled(false);
		
		 // Every listed tag sets all eleven button visibilities, because a recycled row keeps
		 // whatever the last bind left. Tags 0001 (pay now and cancel order) and 0004 (cancel
		 // product and confirm receive) show two buttons. Tags 0006, 0007, 0011 and 0012 hide the
		 // whole bar, and the other listed tags each show one button.
		 switch (orderTag) {
         case "0001":
        	 viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
     		//等待买家付款
//     		显示"立即支付"
     		viewHolder.mPayNowView.setVisibility(View.VISIBLE);
//      	显示"取消订单"
     		viewHolder.mCancelOrderView.setVisibility(View.VISIBLE);
//      	隐藏"取消商品"
     		viewHolder.mCancelProductView.setVisibility(View.GONE);
//      	隐藏"退款"
     		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//      	隐藏"延迟收货"
     		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//      	隐藏"确认收货"
     		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//      	隐藏"确认退款"
     		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//      	隐藏"删除订单"
     		viewHolder.mDeleteView.setVisibility(View.GONE);
//      	隐藏"提醒发货"
     		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//      	隐藏"已退货"
     		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0002":
        	 viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
     		//已取消
//     		隐藏"立即支付"
     		viewHolder.mPayNowView.setVisibility(View.GONE);
//      	隐藏"取消订单"
     		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//      	隐藏"取消商品"
     		viewHolder.mCancelProductView.setVisibility(View.GONE);
//      	隐藏"退款"
     		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//      	隐藏"延迟收货"
     		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//      	隐藏"确认收货"
     		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//      	隐藏"确认退款"
     		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//      	显示"删除订单"
     		viewHolder.mDeleteView.setVisibility(View.VISIBLE);
//      	隐藏"提醒发货"
     		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//      	隐藏"已退货"
     		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0003":
        	 viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
     		//待发货
//     		隐藏"立即支付"
     		viewHolder.mPayNowView.setVisibility(View.GONE);
//      	隐藏"取消订单"
     		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//      	隐藏"取消商品"
     		viewHolder.mCancelProductView.setVisibility(View.GONE);
//      	隐藏"退款"
     		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//      	隐藏"延迟收货"
     		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//      	隐藏"确认收货"
     		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//      	隐藏"确认退款"
     		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//      	隐藏"删除订单"
     		viewHolder.mDeleteView.setVisibility(View.GONE);
//      	显示"提醒发货"
     		viewHolder.mRemindfahuoView.setVisibility(View.VISIBLE);
//      	隐藏"已退货"
     		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0004":
        	 viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
     		//待收货
//     		隐藏"立即支付"
     		viewHolder.mPayNowView.setVisibility(View.GONE);
//      	隐藏"取消订单"
     		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//      	显示"取消商品"
     		viewHolder.mCancelProductView.setVisibility(View.VISIBLE);
//      	隐藏"退款"
     		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//      	隐藏"延迟收货"
     		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//      	显示"确认收货"
     		viewHolder.mConfirmReceiveView.setVisibility(View.VISIBLE);
//      	隐藏"确认退款"
     		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//      	隐藏"删除订单"
     		viewHolder.mDeleteView.setVisibility(View.GONE);
//      	隐藏"提醒发货"
     		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//      	隐藏"已退货"
     		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0005":
        	 viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
     		//完成
//     		隐藏"立即支付"
     		viewHolder.mPayNowView.setVisibility(View.GONE);
//      	隐藏"取消订单"
     		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//      	隐藏"取消商品"
     		viewHolder.mCancelProductView.setVisibility(View.GONE);
//      	隐藏"退款"
     		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//      	隐藏"延迟收货"
     		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//      	隐藏"确认收货"
     		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//      	隐藏"确认退款"
     		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//      	显示"删除订单"
     		viewHolder.mDeleteView.setVisibility(View.VISIBLE);
//      	隐藏"提醒发货"
     		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//      	隐藏"已退货"
     		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0006":
        	 viewHolder.mBottomLayout.setVisibility(View.GONE);
     		//部分发货
//     		隐藏"立即支付"
     		viewHolder.mPayNowView.setVisibility(View.GONE);
//      	隐藏"取消订单"
     		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//      	隐藏"取消商品"
     		viewHolder.mCancelProductView.setVisibility(View.GONE);
//      	隐藏"退款"
     		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//      	隐藏"延迟收货"
     		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//      	隐藏"确认收货"
     		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//      	隐藏"确认退款"
     		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//      	隐藏"删除订单"
     		viewHolder.mDeleteView.setVisibility(View.GONE);
//      	隐藏"提醒发货"
     		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//      	隐藏"已退货"
     		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0007":
        	 viewHolder.mBottomLayout.setVisibility(View.GONE);
     		//已删除
//     		隐藏"立即支付"
     		viewHolder.mPayNowView.setVisibility(View.GONE);
//      	隐藏"取消订单"
     		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//      	隐藏"取消商品"
     		viewHolder.mCancelProductView.setVisibility(View.GONE);
//      	隐藏"退款"
     		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//      	隐藏"延迟收货"
     		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//      	隐藏"确认收货"
     		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//      	隐藏"确认退款"
     		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//      	隐藏"删除订单"
     		viewHolder.mDeleteView.setVisibility(View.GONE);
//      	隐藏"提醒发货"
     		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//      	隐藏"已退货"
     		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0008":
        	 viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
     		//退款成功
//     		隐藏"立即支付"
     		viewHolder.mPayNowView.setVisibility(View.GONE);
//      	隐藏"取消订单"
     		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//      	隐藏"取消商品"
     		viewHolder.mCancelProductView.setVisibility(View.GONE);
//      	隐藏"退款"
     		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//      	隐藏"延迟收货"
     		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//      	隐藏"确认收货"
     		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//      	显示"确认退款"
     		viewHolder.mConfirmCancelPriceView.setVisibility(View.VISIBLE);
//      	隐藏"删除订单"
     		viewHolder.mDeleteView.setVisibility(View.GONE);
//      	隐藏"提醒发货"
     		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//      	隐藏"已退货"
     		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
             //删除订单
         case "0009":
        	 viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
//     		隐藏"立即支付"
     		viewHolder.mPayNowView.setVisibility(View.GONE);
//      	隐藏"取消订单"
     		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//      	隐藏"取消商品"
     		viewHolder.mCancelProductView.setVisibility(View.GONE);
//      	隐藏"退款"
     		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//      	隐藏"延迟收货"
     		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//      	隐藏"确认收货"
     		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//      	隐藏"确认退款"
     		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//      	显示"删除订单"
     		viewHolder.mDeleteView.setVisibility(View.VISIBLE);
//      	隐藏"提醒发货"
     		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//      	隐藏"已退货"
     		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0010":
//    		 待退货
        	 viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
//     		隐藏"立即支付"
     		viewHolder.mPayNowView.setVisibility(View.GONE);
//      	隐藏"取消订单"
     		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//      	隐藏"取消商品"
     		viewHolder.mCancelProductView.setVisibility(View.GONE);
//      	隐藏"退款"
     		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//      	隐藏"延迟收货"
     		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//      	隐藏"确认收货"
     		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//      	隐藏"确认退款"
     		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//      	隐藏"删除订单"
     		viewHolder.mDeleteView.setVisibility(View.GONE);
//      	隐藏"提醒发货"
     		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//      	显示"已退货"
     		viewHolder.mYituihuoView.setVisibility(View.VISIBLE);
             break;
         case "0011":
//    		 退货成功
        	 viewHolder.mBottomLayout.setVisibility(View.GONE);
//        	 隐藏"立即支付"
        	 viewHolder.mPayNowView.setVisibility(View.GONE);
//          	隐藏"取消订单"
         		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//          	隐藏"取消商品"
         		viewHolder.mCancelProductView.setVisibility(View.GONE);
//          	隐藏"退款"
         		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//          	隐藏"延迟收货"
         		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//          	隐藏"确认收货"
         		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//          	隐藏"确认退款"
         		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//          	隐藏"删除订单"
         		viewHolder.mDeleteView.setVisibility(View.GONE);
//          	隐藏"提醒发货"
         		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//          	隐藏"已退货"
         		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0012":
 //    		 退货失败
        	 viewHolder.mBottomLayout.setVisibility(View.GONE);
//        	 隐藏"立即支付"
        	 viewHolder.mPayNowView.setVisibility(View.GONE);
//          	隐藏"取消订单"
         		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//          	隐藏"取消商品"
         		viewHolder.mCancelProductView.setVisibility(View.GONE);
//          	隐藏"退款"
         		viewHolder.mCancelPriceView.setVisibility(View.GONE);
//          	隐藏"延迟收货"
         		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//          	隐藏"确认收货"
         		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//          	隐藏"确认退款"
         		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//          	隐藏"删除订单"
         		viewHolder.mDeleteView.setVisibility(View.GONE);
//          	隐藏"提醒发货"
         		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//          	隐藏"已退货"
         		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0013":
//			待退款
        	 viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
        	 //点击确认退款
//        	 隐藏"立即支付"
        	 viewHolder.mPayNowView.setVisibility(View.GONE);
//          	隐藏"取消订单"
         		viewHolder.mCancelOrderView.setVisibility(View.GONE);
//          	隐藏"取消商品"
         		viewHolder.mCancelProductView.setVisibility(View.GONE);
//          	显示"退款"
         		viewHolder.mCancelPriceView.setVisibility(View.VISIBLE);
//          	隐藏"延迟收货"
         		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
//          	隐藏"确认收货"
         		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
//          	隐藏"确认退款"
         		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
//          	隐藏"删除订单"
         		viewHolder.mDeleteView.setVisibility(View.GONE);
//          	隐藏"提醒发货"
         		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
//          	隐藏"已退货"
         		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
         case "0014":
//        	 退款失败
 	        viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
         	 //点击退款
         //    	 隐藏"立即支付"
         	 viewHolder.mPayNowView.setVisibility(View.GONE);
         //      	隐藏"取消订单"
          		viewHolder.mCancelOrderView.setVisibility(View.GONE);
         //      	隐藏"取消商品"
          		viewHolder.mCancelProductView.setVisibility(View.GONE);
         //      	显示"退款"
          		viewHolder.mCancelPriceView.setVisibility(View.VISIBLE);
         //      	隐藏"延迟收货"
          		viewHolder.mDelayReceiveView.setVisibility(View.GONE);
         //      	隐藏"确认收货"
          		viewHolder.mConfirmReceiveView.setVisibility(View.GONE);
         //      	隐藏"确认退款"
          		viewHolder.mConfirmCancelPriceView.setVisibility(View.GONE);
         //      	隐藏"删除订单"
          		viewHolder.mDeleteView.setVisibility(View.GONE);
         //      	隐藏"提醒发货"
          		viewHolder.mRemindfahuoView.setVisibility(View.GONE);
         //      	隐藏"已退货"
          		viewHolder.mYituihuoView.setVisibility(View.GONE);
             break;
            // Unknown tags only hide the bar. The buttons inside keep the visibility from the
            // row's previous use, but they cannot be seen while their container is GONE.
            default:
             	 viewHolder.mBottomLayout.setVisibility(View.GONE);
             	 break;
         }
		 
		 // Every listener is reassigned on each getView, replacing those set for the order the row
		 // showed before. Each listener captures the final position and reads ordersList only when
		 // clicked, so it acts on whichever list the adapter holds at click time.
		 viewHolder.mDelayReceiveView.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(mContext).setTitle("提示")
					.setMessage("确定延迟收货吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mDialog.show();
							// orderOperation takes the user id, the order number, an action
							// keyword and a note; here the action is delay with an empty note.
							// Both callbacks dismiss mDialog, so the spinner does not stay up
							// after a failure.
							GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,ordersList.get(position).getOrder_sn(),"delay","",new Callback<Abs>() {
								@Override
								public void failure(RetrofitError error) {
									mDialog.dismiss();
									Toast.makeText(mContext, "网络异常", 3000).show();
								}
								@Override
								public void success(Abs abs,Response response) {
									// Status "1" counts as success. Success shows a toast and
									// hands the reload to the screen through loadOrders, so the
									// row's tag and buttons change only after that reload. Any
									// other status shows the server's msg.
									if(abs.status.equals("1")){
										 Toast.makeText(mContext, "申请延迟收货成功。", 3000).show();
										 mContext.loadOrders();
									 }else{
									     Toast.makeText(mContext, abs.msg, 3000).show();
									 }
									mDialog.dismiss();
								}
							});
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			});
		 // Unlike the other server actions, this sends refundok at once, with no confirm dialog
		 // and with a fixed note instead of an empty one.
		 viewHolder.mConfirmCancelPriceView.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.show();
				GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,ordersList.get(position).getOrder_sn(),"refundok","确认已收款",new Callback<Abs>() {
					@Override
					public void failure(RetrofitError error) {
						mDialog.dismiss();
						Toast.makeText(mContext, "网络异常", 3000).show();
					}
					@Override
					public void success(Abs abs,Response response) {
						if(abs.status.equals("1")){
							 Toast.makeText(mContext, "操作完成", 3000).show();
							 mContext.loadOrders();
						 }else{
						     Toast.makeText(mContext, abs.msg, 3000).show();
						 }
						mDialog.dismiss();
					}
				});
			}
		 });
		 // Makes no server call. It opens RefundUI with the order number under the key "orlder_id"
		 // and the prompt under "msg", so the receiving screen has to read those exact keys.
		 viewHolder.mCancelPriceView.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				//弹出窗口 输入退款金额
				String msg = "确认退款";
				Intent it = new Intent(mContext, RefundUI.class);
				it.putExtra("orlder_id", ordersList.get(position).getOrder_sn());
				it.putExtra("msg", msg);
				mContext.startActivity(it);
			}
		 });
		 // Builds the same Intent as the refund button. The msg text is the only difference
		 // between the two.
		 viewHolder.mCancelProductView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String msg = "确认退货";
					Intent it = new Intent(mContext, RefundUI.class);
					it.putExtra("orlder_id", ordersList.get(position).getOrder_sn());
					it.putExtra("msg", msg);
					mContext.startActivity(it);
				}
			});
		 // Asks for confirmation, then sends the cancel action. It shares the success, failure and
		 // dialog handling of the other actions.
		 viewHolder.mCancelOrderView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(mContext).setTitle("提示")
					.setMessage("确定撤销订单吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mDialog.show();
							GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,ordersList.get(position).getOrder_sn(),"cancel","",new Callback<Abs>() {
								@Override
								public void failure(RetrofitError error) {
									mDialog.dismiss();
									Toast.makeText(mContext, "网络异常", 3000).show();
								}
								@Override
								public void success(Abs abs,Response response) {
									 if(abs.status.equals("1")){
										 Toast.makeText(mContext, "撤销订单成功", 3000).show();
										 mContext.loadOrders();
									 }else{
									     Toast.makeText(mContext, abs.msg, 3000).show();
									 }
									mDialog.dismiss();
								}
							});
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			});
		 viewHolder.mDeleteView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(mContext).setTitle("提示")
					.setMessage("确定删除订单吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mDialog.show();
							// Sends the del action after confirmation.
							GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,ordersList.get(position).getOrder_sn(),"del","",new Callback<Abs>() {
								@Override
								public void failure(RetrofitError error) {
									mDialog.dismiss();
									Toast.makeText(mContext, "网络异常", 3000).show();
								}
								@Override
								public void success(Abs abs,Response response) {
									if(abs.status.equals("1")){
										 Toast.makeText(mContext, "删除订单成功", 3000).show();
										 // Delete is the only action that sets isDeleteFlag, and
										 // it does so before loadOrders so the flag is already
										 // true when the reload runs.
										 mContext.isDeleteFlag = true;
										 mContext.loadOrders();
									 }else{
									     Toast.makeText(mContext, abs.msg, 3000).show();
									 }
									mDialog.dismiss();
								}
							});
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			});
		 viewHolder.mConfirmReceiveView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(mContext).setTitle("提示")
					.setMessage("确定收货吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mDialog.show();
							// The confirm action. Its callbacks are declared success-first, which
							// does not change behaviour.
							GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,ordersList.get(position).getOrder_sn(),"confirm","",new Callback<Abs>() {
								@Override
								public void success(Abs abs,Response response) {
									 if(abs.status.equals("1")){
										 Toast.makeText(mContext, "确认收货成功，该笔订单交易完成。", 3000).show();
										 mContext.loadOrders();
									 }else{
									     Toast.makeText(mContext, abs.msg, 3000).show();
									 }
									mDialog.dismiss();
								}
								@Override
								public void failure(RetrofitError error) {
									mDialog.dismiss();
									Toast.makeText(mContext, "网络异常", 3000).show();
								}
							});
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			});
		 viewHolder.mYituihuoView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(mContext).setTitle("提示")
					.setMessage("确定已经退货了吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mDialog.show();
							// Sends the return action.
							GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,ordersList.get(position).getOrder_sn(),"return","",new Callback<Abs>() {
								@Override
								public void failure(RetrofitError error) {
									mDialog.dismiss();
									Toast.makeText(mContext, "网络异常", 3000).show();
								}
								@Override
								public void success(Abs abs,Response response) {
								     // On success this action shows no toast and only reloads;
								     // only a non-"1" status produces a message.
								     if(abs.status.equals("1")){
								    	 mContext.loadOrders();
									 }else{
									     Toast.makeText(mContext, abs.msg, 3000).show();
									 }
								     mDialog.dismiss();
								}
							});
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			});
		 viewHolder.mRemindfahuoView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(mContext).setTitle("催货")
					.setMessage("快点发货啊！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mDialog.show();
							// Sends the remind action with an empty note once the user confirms
							// the prompt.
							GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid,ordersList.get(position).getOrder_sn(),"remind","",new Callback<Abs>() {
								@Override
								public void failure(RetrofitError error) {
									mDialog.dismiss();
									Toast.makeText(mContext, "网络异常", 3000).show();
								}
								@Override
								public void success(Abs abs,Response response) {
									if(abs.status.equals("1")){
										 Toast.makeText(mContext, "催货成功，静等发货", 3000).show();
										 mContext.loadOrders();
									 }else{
									     Toast.makeText(mContext, abs.msg, 3000).show();
									 }
				                   mDialog.dismiss();
								}
							});
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			});
		 // Paying takes two steps: gotoPayWithSdk fetches this order's payment data, then pay
		 // signs it and hands it to the Alipay SDK. mDialog covers only the first step.
		 viewHolder.mPayNowView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
  					mDialog.show();
					GbApi.getGbApi().gotoPayWithSdk(MyApplication.getUser_2().getUid(),ordersList.get(position).getOrder_sn(), new Callback<AbsObject<cdv.shizhu.mobilestation.data.PayResult>>() {
						@Override
						public void success(AbsObject<cdv.shizhu.mobilestation.data.PayResult> result, Response response) {
							 if(result.status.equals("1")){
								 if(result.status.equals("1")){
									 // result.data is read only when status is "1". A failed
									 // status never reaches pay.
									 cdv.shizhu.mobilestation.data.PayResult payResult = result.data;
								     // pay returns as soon as it has started its thread, so the
								     // dismiss below runs before the payment itself ends.
								     pay(payResult);
								 }
							 }else{
								 Toast.makeText(mContext, result.msg, 3000).show();
							 }
							 mDialog.dismiss();
						}
						@Override
						public void failure(RetrofitError error) {
							mDialog.dismiss();
							Toast.makeText(mContext, "网络异常", 3000).show();
						}
					});
				}
	 		});
		 // Flips this order's selection and keeps the three stores in step. Example: with nothing
		 // selected, a tap sets isChecked, makes selectedMerchantCount 1 and adds the order_sn to
		 // CheckedStatus; a second tap returns the count to 0 and removes the order_sn.
		 viewHolder.mChooseImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ordersList.get(position).isChecked){
					ordersList.get(position).isChecked = false;
					mContext.selectedMerchantCount--;
					mContext.CheckedStatus.remove(ordersList.get(position).getOrder_sn());
					// The icon is changed directly on this holder, so no notifyDataSetChanged is
					// needed for it.
					viewHolder.mChooseImg.setBackgroundResource(R.drawable.cart_normal);
				}else{
					ordersList.get(position).isChecked = true;
					mContext.selectedMerchantCount++;
					mContext.CheckedStatus.add(ordersList.get(position).getOrder_sn());
					viewHolder.mChooseImg.setBackgroundResource(R.drawable.cart_select);
				}
				// Notifies EventBus subscribers after all three stores have changed, so anything
				// that recomputes from them sees the new state.
				EventBus.getDefault().post(new ChangeEvent("mineorderUIchanged"));
			}
		});
		return convertView;
	}
	
	/**
	 * 算出listview的总高度，并加上分割线的高度
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// Sums each goods row's measured height and adds one divider between each pair of rows,
		// then fixes the list's height to that total. Example: 3 rows of 120 px with a 2 px
		// divider give 360 + 2 × 2 = 364 px.
		ListAdapter listAdapter = listView.getAdapter();   
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				// Each row is built fresh, with no convertView, just to be measured.
				View listItem = listAdapter.getView(i, null, listView);
				// A spec of 0 is UNSPECIFIED in both directions, so each row reports its natural
				// height rather than one limited by the list's width.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			// Uses the layout params the nested ListView already has from the inflated row layout,
			// and only changes their height.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}
	
	/**
	 * 获得保存数据实例
	 */
	public Preference getPreference() {
		// Created on first use and then reused for the life of this adapter.
		if(mPreference == null){
			mPreference = Preference.newInstance(mContext);
		}
		return mPreference;
	}
	
	/**
	 * Holds one row's child views so they are found once per inflated row. The constructor's
	 * ButterKnife.bind fills every field and fails if the row layout lacks any of these ids.
	 */
	class ViewHolder {
		@Bind(R.id.textview_merchant_name)
		TextView mMerChantName;
		
		@Bind(R.id.imgview_merchant_choose)
		ImageView mChooseImg;
		
		@Bind(R.id.imgview_merchant)
		ImageView mMerChantImg;

		@Bind(R.id.textview_goods_number)
		TextView mMerchantNumber;

		@Bind(R.id.textview_goods_price)
		TextView mMerchantPrice;
		
		@Bind(R.id.order_statu)
		TextView morder_statu;

		@Bind(R.id.listview_goods)
		ListView mMerChantList;
		
		@Bind(R.id.bottom_layout)
		LinearLayout mBottomLayout;
		
		@Bind(R.id.cancel_order)
		Button mCancelOrderView;
		
		@Bind(R.id.pay_now)
		Button mPayNowView;
		
		@Bind(R.id.cancel_product)
		Button mCancelProductView;
		
		@Bind(R.id.cancel_price)
		Button mCancelPriceView;
		
		@Bind(R.id.delay_receive)
		Button mDelayReceiveView;
		
		@Bind(R.id.confirm_receive)
		Button mConfirmReceiveView;
		
		@Bind(R.id.del_order)
		Button mDeleteView;
		
		@Bind(R.id.confirm_cancel_price)
		Button mConfirmCancelPriceView;
		
		@Bind(R.id.remind_fahuo)
		Button mRemindfahuoView;
		
		@Bind(R.id.yituihuo)
		Button mYituihuoView;
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	  /**
	   * A no-argument Handler is bound to the Looper of the thread that builds the adapter. The
	   * pay thread's result is therefore handled, and its toasts shown, on that thread.
	   */
	  @SuppressLint("HandlerLeak")
	    private Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case SDK_PAY_FLAG: {
	                    // Built from the raw string that PayTask.pay returned, and read for its
	                    // status below.
	                    PayResult payResult = new PayResult((String) msg.obj);
	                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
	                    payResult.getResult();
	                    String resultStatus = payResult.getResultStatus();
	                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
	                    if (TextUtils.equals(resultStatus, "9000")) {
	                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
	                    } else {
	                        // 判断resultStatus 为非“9000”则代表可能支付失败
	                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
	                        if (TextUtils.equals(resultStatus, "8000")) {
	                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
	                        } else {
	                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
	                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
	                        }
	                    }
	                    break;
	                }
	                case SDK_CHECK_FLAG: {
	                    Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
	                    break;
	                }
	                default:
	                    break;
	            }
	        }
	    };

	    /**
	     * Builds the order string from the server's fields, signs it, URL-encodes only the
	     * signature and appends it along with the sign type. PayTask.pay runs on a new thread
	     * because it blocks until the payment flow ends, and its result comes back through
	     * mHandler.
	     */
	    public void pay(cdv.shizhu.mobilestation.data.PayResult payResult) {
	        // 订单
	        String orderInfo = PayController.getOrderInfo(payResult.getOrder_name(), payResult.getOrder_detail(), payResult.getOrder_paid(),
	        		payResult.getOrder_sn(), payResult.getNotify_url());

	        // 对订单做签名
	        String sign = PayController.sign(orderInfo);
	        // Java always supports UTF-8, so the catch branch, which would leave the signature
	        // unencoded, is not reached in practice.
	        try {
	            // 仅需对sign 做URL编码
	            sign = URLEncoder.encode(sign, "UTF-8");
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }

	        // The result has the form orderInfo&sign="<encoded sign>"&<sign type>; the quotes
	        // around the sign value are part of the string.
	        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + PayController.getSignType();
	        Runnable payRunnable = new Runnable() {
	            @Override
	            public void run() {
	                // The owning screen is passed to PayTask as its Activity. The call blocks this
	                // worker thread, not the caller of pay.
	                PayTask alipay = new PayTask(mContext);
	                String result = alipay.pay(payInfo);
	                // Tagged with SDK_PAY_FLAG so handleMessage sends it to the payment-result
	                // branch.
	                Message msg = new Message();
	                msg.what = SDK_PAY_FLAG;
	                msg.obj = result;
	                mHandler.sendMessage(msg);
	            }
	        };
	        // Each tap on pay now starts its own thread, and nothing here tracks or stops it.
	        Thread payThread = new Thread(payRunnable);
	        payThread.start();
	    }
}

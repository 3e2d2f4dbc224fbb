/*
 * Shows one order's details and lets the buyer act on it according to its status. onCreate binds
 * the views, reads the order serial from the launching Intent and requests the detail. The reply
 * arrives in success, which stores the model and calls setView to fill the texts, size the goods
 * list and pick the visible action buttons from the order tag. onResume repeats the request, so
 * the screen refreshes each time it returns to the foreground. Each action button calls
 * orderOperation with an operation word and closes the screen on success. Pay now fetches payment
 * data and runs the Alipay SDK on a worker thread, whose result comes back through mHandler.
 */
package cdv.shizhu.mobilestation.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cdv.shizhu.mobilestation.MyApplication;
import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.adapter.MineOrderDetailAdapter;
import cdv.shizhu.mobilestation.api.Abs;
import cdv.shizhu.mobilestation.api.AbsObject;
import cdv.shizhu.mobilestation.api.GbApi;
import cdv.shizhu.mobilestation.data.MineOrderDetailedModel;
import cdv.shizhu.mobilestation.view.LoadingDialog;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayController;
import com.alipay.sdk.pay.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineOrderDetailUI extends AbsActionUI implements retrofit.Callback<AbsObject<MineOrderDetailedModel>> {

    /**
     * Intent extra key under which a caller passes the order serial; onCreate reads it into
     * orderSn.
     */
    public static final String ORDER_Id = "key:order_id";
    /**
     * Message what code that the pay thread uses, so that handleMessage knows msg.obj holds the
     * raw Alipay result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * The views below are filled by MineOrderDetailUI$$ViewBinder when ButterKnife.bind runs in
     * onCreate. They are null before that and after unbind.
     */
    @Bind(R.id.mine_order_detailed_order_time)
    TextView mDetailedOrderTimeView;
    @Bind(R.id.listview_goods)
    ListView mGoodsList;
    @Bind(R.id.mine_order_detailed_express_code)
    TextView mDetailedExpressCodeView;
    @Bind(R.id.cancel_price)
    Button mCancelPriceView;
    @Bind(R.id.confirm_cancel_price)
    Button mConfirmCancelPriceView;
    @Bind(R.id.remind_fahuo)
    Button mRemindfahuoView;
    @Bind(R.id.yituihuo)
    Button mYituihuoView;
    @Bind(R.id.confirm_receive)
    Button mConfirmReceiveView;
    @Bind(R.id.mine_order_express_company_tip)
    TextView mExpresscompanytipView;
    @Bind(R.id.cancel_order)
    Button mCancelOrderView;
    @Bind(R.id.mine_order_detailed_order_code)
    TextView mDetailedOrderCodeView;
    @Bind(R.id.tv_youfei)
    TextView mYouFeiView;
    @Bind(R.id.cancel_product)
    Button mCancelProductView;
    @Bind(R.id.mine_order_detailed_pay_total_price)
    TextView mDetailedPayTotalPriceView;
    @Bind(R.id.mine_order_express_code_tip)
    TextView mExpresscodetipView;
    @Bind(R.id.mine_order_detailed_express_time)
    TextView mDetailedExpressTimeView;
    @Bind(R.id.del_order)
    Button mDeleteView;
    @Bind(R.id.pay_now)
    Button mPayNowView;
    @Bind(R.id.mine_order_detailed_consignee_address)
    TextView mDetailedConsigneeAddressView;
    @Bind(R.id.mine_order_detailed_phone)
    TextView mDetailedPhoneView;
    @Bind(R.id.mine_order_express_time_tip)
    TextView mDetailedExpresstime;
    @Bind(R.id.mine_order_detailed_consignee)
    TextView mDetailedConsigneeView;
    @Bind(R.id.mine_order_detailed_product_total_price)
    TextView mDetailedProductTotalPriceView;
    @Bind(R.id.mine_order_detailed_seller)
    TextView mDetailedSellerView;
    @Bind(R.id.textview_order_status)
    TextView mOrderStatus;
    /**
     * Container of all the action buttons; setView hides it entirely for tags that offer no
     * action.
     */
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.mine_order_detailed_express_company)
    TextView mDetailedExpressOrgView;
    @Bind(R.id.mine_order_detailed_seller_phone)
    TextView mDetailedSellerPhoneView;
    @Bind(R.id.delay_receive)
    Button mDelayReceiveView;

    /**
     * Status tag copied from the latest detail reply; setView switches on it to choose the
     * buttons.
     */
    private String orderTag;
    /**
     * Created on the first successful load, then refilled in place on later loads.
     */
    private MineOrderDetailAdapter adapter;
    /**
     * The latest detail reply, replaced on each successful reload before setView reads it.
     */
    private MineOrderDetailedModel mMineOrderDetailedModel;
    /**
     * Progress dialog shown during every action request and dismissed in both the success and
     * failure callbacks.
     */
    private LoadingDialog mDialog;
    /**
     * Order serial sent with every request. It starts as the Intent extra and is then overwritten
     * with main_msg.order_sn from each detail reply.
     */
    private String orderSn;
    /**
     * Created while the activity is being constructed, so handleMessage runs on the main thread.
     * That lets the pay thread hand its result back for showing a Toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // resultStatus is compared as a string. "9000" shows the success Toast, "8000"
                    // shows the pending message, and any other value, null included, shows the
                    // failure message.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MineOrderDetailUI.this,"支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(MineOrderDetailUI.this,"支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就判断为支付失败
                            Toast.makeText(MineOrderDetailUI.this,"支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // msg.obj is joined into the text by string conversion, so any object, or
                    // null, can be shown.
                    Toast.makeText(MineOrderDetailUI.this,"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The order of steps matters. setContentView must come before ButterKnife.bind so the ids
     * exist, and mDialog must exist before any click handler shows it. If the Intent lacks the
     * extra, orderSn stays null and is still sent with the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setTitle("订单详情");
        mDialog = new LoadingDialog(this);
        if (getIntent() != null) {
            orderSn = getIntent().getStringExtra(ORDER_Id);
        }
        // onResume always follows onCreate in the lifecycle and issues the same request again, so
        // the first display sends two detail requests.
        loadDetailOrder();
    }

    /**
     * Requests the order identified by orderSn on behalf of the logged-in user. The activity
     * itself is the callback, so the reply lands in success or failure.
     */
    private void loadDetailOrder() {
        GbApi.getGbApi().getOrderDetail(MyApplication.getUser_2().getUid(), orderSn, this);
    }

    /**
     * Fills the whole screen from mMineOrderDetailedModel. It is only called from success after a
     * status "1" reply has stored the model.
     */
    private void setView() {
        // The first call hands the whole model to the adapter's constructor. Later calls reuse the
        // adapter, emptying it and adding the new goods list, so the rows match the latest reply.
        if (adapter == null) {
            adapter = new MineOrderDetailAdapter(this, mMineOrderDetailedModel);
        } else {
            adapter.clear();
            adapter.addAll(mMineOrderDetailedModel.goods);
        }
        // The adapter is set again even when it is reused. The height calculation must come after
        // this, because it measures the rows the adapter now holds.
        mGoodsList.setAdapter(adapter);
        setListViewHeightBasedOnChildren(mGoodsList);


        mDetailedConsigneeView.setText(mMineOrderDetailedModel.main_msg.buyer_name);
        mDetailedPhoneView.setText(mMineOrderDetailedModel.main_msg.buyer_tel);
        mDetailedConsigneeAddressView.setText(mMineOrderDetailedModel.main_msg.buyer_address);
        mDetailedSellerView.setText(mMineOrderDetailedModel.main_msg.business_name);
        mDetailedSellerPhoneView.setText(mMineOrderDetailedModel.main_msg.business_tel);

        mOrderStatus.setText(mMineOrderDetailedModel.main_msg.order_des);
        mDetailedOrderCodeView.setText(mMineOrderDetailedModel.main_msg.order_sn);
        mDetailedOrderTimeView.setText(mMineOrderDetailedModel.main_msg.add_time);
        // The product and shipping amounts are shown exactly as the server sent them, behind the
        // currency sign; only the payable total is reformatted.
        mDetailedProductTotalPriceView.setText("￥:" + mMineOrderDetailedModel.main_msg.money_paid);
        mYouFeiView.setText("￥:" + mMineOrderDetailedModel.main_msg.logistics_paying);
        // Both amounts arrive as strings and are parsed here, so each must be a decimal number.
        // For example, money_paid "12.5" and logistics_paying "3" give 15.5, which the two-decimal
        // format shows as "￥:15.50".
        double total=  Double.valueOf(mMineOrderDetailedModel.main_msg.money_paid) +Double.valueOf(mMineOrderDetailedModel.main_msg.logistics_paying);
        mDetailedPayTotalPriceView.setText("￥:" +String.format("%.2f", total));
        mExpresscompanytipView.setText(mMineOrderDetailedModel.main_msg.des_name);
        mDetailedExpressOrgView.setText(mMineOrderDetailedModel.main_msg.shipping_name);
        mExpresscodetipView.setText(mMineOrderDetailedModel.main_msg.des_content);
        mDetailedExpressCodeView.setText(mMineOrderDetailedModel.main_msg.invoice_number);
        mDetailedExpresstime.setText(mMineOrderDetailedModel.main_msg.delivery_str);
        mDetailedExpressTimeView.setText(mMineOrderDetailedModel.main_msg.delivery_time);

        // Both values are refreshed from the reply, so later actions use the server's serial
        // rather than the Intent extra.
        orderTag = mMineOrderDetailedModel.main_msg.order_tag;
        orderSn = mMineOrderDetailedModel.main_msg.order_sn;
        // 根据订单状态标签决定底部显示哪些操作按钮
        switch (orderTag) {
            // Every listed case sets the bar and all ten buttons explicitly, so a reload after a
            // status change never leaves a button from the previous state showing. Here Pay now
            // and Cancel order are offered.
            case "0001":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.VISIBLE);
                mCancelOrderView.setVisibility(View.VISIBLE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Only Delete is offered; tags 0005 and 0009 produce the same bar.
            case "0002":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.VISIBLE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Only the remind button is offered.
            case "0003":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);

                mRemindfahuoView.setVisibility(View.VISIBLE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // The return request (cancel_product) and Confirm receipt are offered together.
            case "0004":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.VISIBLE);  //申请退货
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.VISIBLE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            case "0005":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.VISIBLE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // No action: the bar is hidden, and every button inside it is hidden as well. Tags
            // 0007, 0011 and 0012 do exactly the same.
            case "0006":
                mBottomLayout.setVisibility(View.GONE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            case "0007":
                mBottomLayout.setVisibility(View.GONE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Only confirm_cancel_price is offered, and it sends refundok without a confirmation
            // dialog.
            case "0008":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.VISIBLE);
                mDeleteView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            case "0009":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.VISIBLE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Only the yituihuo button is offered.
            case "0010":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.VISIBLE);
                break;
            case "0011":
                mBottomLayout.setVisibility(View.GONE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            case "0012":
                mBottomLayout.setVisibility(View.GONE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.GONE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Tags 0013 and 0014 both offer only cancel_price, which opens RefundUI with the
            // refund wording.
            case "0013":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.VISIBLE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            case "0014":
                mBottomLayout.setVisibility(View.VISIBLE);
                mPayNowView.setVisibility(View.GONE);
                mCancelOrderView.setVisibility(View.GONE);
                mCancelProductView.setVisibility(View.GONE);
                mCancelPriceView.setVisibility(View.VISIBLE);
                mDelayReceiveView.setVisibility(View.GONE);
                mConfirmReceiveView.setVisibility(View.GONE);
                mConfirmCancelPriceView.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
                mRemindfahuoView.setVisibility(View.GONE);
                mYituihuoView.setVisibility(View.GONE);
                break;
            // Any other tag hides only the bar and leaves each button's visibility as the previous
            // load set it. The switch also needs orderTag to be non-null, because switching on a
            // null String throws NullPointerException.
            default:
                mBottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Callback for the detail request. A status other than "1" is ignored with no message, leaving
     * the previous content on screen.
     */
    @Override
    public void success(AbsObject<MineOrderDetailedModel> result, Response response) {
        if (result.status.equals("1")) {
            mMineOrderDetailedModel = result.data;
            setView();
        }
    }

    /**
     * Any failure of the detail request only shows a network-error Toast; no retry is scheduled.
     */
    @Override
    public void failure(RetrofitError error) {
        makeToast("网络异常");
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the list keeps its current height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // listAdapter.getCount()返回数据项的数目
        int len = listAdapter.getCount();
        // Each row is built afresh with no recycled view, so the cost grows with the number of
        // goods.
        for (int i = 0; i < len; i++) {
            // 计算子项View 的宽高
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height whatever the list's width.
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider is added between each pair of rows. For example, three rows of 100 px with a
        // 2 px divider give 300 + 2 × 2 = 304 px, enough for the list to show every row without
        // scrolling on its own.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Asks for confirmation first and sends the delay operation only on the positive button;
     * Cancel just closes the dialog.
     */
    @OnClick(R.id.delay_receive)
    void delayReceiveClick(final View v) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定延迟收货吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.show();
                // Operation word "delay" with an empty note. Every action here follows the same
                // pattern: show mDialog, call orderOperation, then on status "1" show a Toast and
                // finish, otherwise show the server's msg.
                GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, orderSn, "delay", "", new retrofit.Callback<Abs>() {
                    @Override
                    public void failure(RetrofitError error) {
                        mDialog.dismiss();
                        makeToast("网络异常");
                    }

                    @Override
                    public void success(Abs abs, Response response) {
                        if (abs.status.equals("1")) {
                            makeToast("申请延迟收货成功");
                            // finish closes this screen, but the callback carries on, so mDialog
                            // is still dismissed afterwards.
                            finish();
                        } else {
                            makeToast(abs.msg);
                        }
                        mDialog.dismiss();
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();


    }

    /**
     * Unlike the other actions, there is no confirmation dialog here: a tap sends "refundok" at
     * once with a fixed note.
     */
    @OnClick(R.id.confirm_cancel_price)
    void confirmCancelPriceClick(View v) {
        mDialog.show();
        GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, orderSn, "refundok", "确认已收款", new retrofit.Callback<Abs>() {
            @Override
            public void failure(RetrofitError error) {
                mDialog.dismiss();
                makeToast("网络异常");
            }

            @Override
            public void success(Abs abs, Response response) {
                if (abs.status.equals("1")) {
                    makeToast("操作完成");
                    finish();
                } else {
                    makeToast(abs.msg);
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * Shared by cancel_price and cancel_product. It sends no request itself but opens RefundUI,
     * and this screen picks up any change through the reload in onResume.
     */
    @OnClick({R.id.cancel_price, R.id.cancel_product})
    void cancelProductClick(final View v) {
        // The clicked view's id picks the wording: cancel_price gives the refund text, and
        // cancel_product, or any other view, gives the return text.
        final boolean cancelPrice = v.getId() == R.id.cancel_price;
        String msg = cancelPrice ? "确认退款" : "确认退货";
        Intent it = new Intent(this, RefundUI.class);
        // Extra keys are plain strings, so the receiving screen must use exactly "orlder_id" and
        // "msg".
        it.putExtra("orlder_id", orderSn);
        it.putExtra("msg", msg);
        startActivity(it);

    }

    /**
     * Confirmed cancellation sends "cancel" and closes the screen on success.
     */
    @OnClick(R.id.cancel_order)
    void cancelOrderClick(View v) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定撤销订单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.show();
                GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, orderSn, "cancel", "", new retrofit.Callback<Abs>() {
                    @Override
                    public void failure(RetrofitError error) {
                        mDialog.dismiss();
                        makeToast("网络异常");
                    }

                    @Override
                    public void success(Abs abs, Response response) {
                        if (abs.status.equals("1")) {
                            makeToast("撤销订单成功");
                            finish();
                        } else {
                            makeToast(abs.msg);
                        }
                        mDialog.dismiss();
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Confirmed deletion sends "del" and closes the screen on success.
     */
    @OnClick(R.id.del_order)
    void deleteOrderClick(View v) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除订单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.show();
                GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, orderSn, "del", "", new retrofit.Callback<Abs>() {
                    @Override
                    public void failure(RetrofitError error) {
                        mDialog.dismiss();
                        makeToast("网络异常");
                    }

                    @Override
                    public void success(Abs abs, Response response) {
                        if (abs.status.equals("1")) {
                            makeToast("删除订单成功");
                            finish();
                        } else {
                            makeToast(abs.msg);
                        }
                        mDialog.dismiss();
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Confirmed receipt sends "confirm" and closes the screen on success.
     */
    @OnClick(R.id.confirm_receive)
    void confirmReceiveClick(View v) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定收货吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.show();
                GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, orderSn, "confirm", "", new retrofit.Callback<Abs>() {
                    @Override
                    public void failure(RetrofitError error) {
                        mDialog.dismiss();
                        makeToast("网络异常");
                    }

                    @Override
                    public void success(Abs abs, Response response) {
                        if (abs.status.equals("1")) {
                            makeToast("确认收货成功，该笔订单交易完成。");
                            finish();
                        } else {
                            makeToast(abs.msg);
                        }
                        mDialog.dismiss();
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Confirmed return sends "return". On success it closes without a Toast; on failure it shows
     * the server's message.
     */
    @OnClick(R.id.yituihuo)
    void yituihuo_order(View v) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定已经退货了吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.show();
                GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, orderSn, "return", "", new retrofit.Callback<Abs>() {
                    @Override
                    public void failure(RetrofitError error) {
                        mDialog.dismiss();
                        makeToast("网络异常");
                    }

                    @Override
                    public void success(Abs abs, Response response) {
                        if (abs.status.equals("1")) {
                            finish();
                        } else {
                            makeToast(abs.msg);
                        }
                        mDialog.dismiss();
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Sends "remind" once the dialog is accepted, and closes the screen on success.
     */
    @OnClick(R.id.remind_fahuo)
    void remind_fahuo(View v) {
        new AlertDialog.Builder(this).setTitle("催货").setMessage("快点发货啊！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.show();
                GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, orderSn, "remind", "", new retrofit.Callback<Abs>() {
                    @Override
                    public void failure(RetrofitError error) {
                        mDialog.dismiss();
                        makeToast("网络异常");
                    }

                    @Override
                    public void success(Abs abs, Response response) {
                        if (abs.status.equals("1")) {
                            makeToast("催货成功，静等发货");
                            finish();
                        } else {
                            makeToast(abs.msg);
                        }
                        mDialog.dismiss();
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Fetches the payment parameters for orderSn and hands them to pay. mDialog is dismissed as
     * soon as the server replies, before the Alipay flow has produced a result.
     */
    @OnClick(R.id.pay_now)
    void payNowClick(View v) {
        mDialog.show();
        GbApi.getGbApi().gotoPayWithSdk(MyApplication.getUser_2().getUid(), orderSn, new retrofit.Callback<AbsObject<cdv.shizhu.mobilestation.data.PayResult>>() {
            @Override
            public void success(AbsObject<cdv.shizhu.mobilestation.data.PayResult> result, Response response) {
                // A status other than "1" shows the server's message and starts no payment.
                if (result.status.equals("1")) {
                    if (result.status.equals("1")) {
                        cdv.shizhu.mobilestation.data.PayResult payResult = result.data;
                        pay(payResult);
                    }
                } else {
                    makeToast(result.msg);
                }
                mDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                mDialog.dismiss();
                makeToast("网络异常");
            }
        });
    }

    /**
     * 支付宝支付业务
     *
     * @param result
     */
    public void pay(cdv.shizhu.mobilestation.data.PayResult result) {

        // Builds the order string from the server's name, detail, amount, serial and notify URL,
        // then signs it with PayController.
        String orderInfo = PayController.getOrderInfo(result.getOrder_name(),result.getOrder_detail(),result.getOrder_paid(),result.getOrder_sn(),result.getNotify_url());// 订单信息

        String sign = PayController.sign(orderInfo);
        try {
            // The signature is URL-encoded before joining. Every Java platform must support UTF-8,
            // so the catch branch does not run in practice; if it did, the raw signature would be
            // used.
            sign = URLEncoder.encode(sign,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The final request string is the order info, then the quoted signature and the sign-type
        // parameter, joined with '&'.
        final String payInfo = orderInfo + "&sign=\""+sign+"\"&" + PayController.getSignType();

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // string is posted to mHandler instead of touching views from that thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MineOrderDetailUI.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // what tells handleMessage to parse obj as a PayResult.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Reloads on every return to the foreground, so after RefundUI or another screen the status
     * and buttons reflect the server's current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDetailOrder();
    }
}

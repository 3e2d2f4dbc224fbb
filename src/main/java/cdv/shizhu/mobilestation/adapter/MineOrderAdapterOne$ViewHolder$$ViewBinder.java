/*
 * Connects every @Bind field of MineOrderAdapterOne.ViewHolder to the matching child view of an
 * order row, and clears those fields again. bind looks up each id through the ButterKnife Finder
 * on the source object, requires it to exist and casts it to the field's declared type. unbind
 * nulls the same eighteen fields so the holder no longer points at the row's views. bind must run
 * before any holder field is read; ViewHolder's constructor arranges this by calling
 * ButterKnife.bind.
 */
package cdv.shizhu.mobilestation.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cdv.shizhu.mobilestation.R;

/**
 * The type bound lets this binder write the holder's package-private fields directly, so it must
 * stay in the same package as MineOrderAdapterOne.
 */
public class MineOrderAdapterOne$ViewHolder$$ViewBinder<T extends MineOrderAdapterOne.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to ButterKnife.bind. findRequiredView fails instead of returning
   * null when an id is absent, and castView fails when the view has another type. The quoted field
   * name is used only in those failure messages, and the order of the lookups does not change the
   * result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id appears twice, once to find the view and once to cast it. Both uses, and the field
    // named in the message, must agree with the @Bind annotation on that field.
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrderView'");
    target.mCancelOrderView = finder.castView(view, R.id.cancel_order, "field 'mCancelOrderView'");
    view = finder.findRequiredView(source, R.id.delay_receive, "field 'mDelayReceiveView'");
    target.mDelayReceiveView = finder.castView(view, R.id.delay_receive, "field 'mDelayReceiveView'");
    view = finder.findRequiredView(source, R.id.pay_now, "field 'mPayNowView'");
    target.mPayNowView = finder.castView(view, R.id.pay_now, "field 'mPayNowView'");
    view = finder.findRequiredView(source, R.id.cancel_product, "field 'mCancelProductView'");
    target.mCancelProductView = finder.castView(view, R.id.cancel_product, "field 'mCancelProductView'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.textview_goods_price, "field 'mMerchantPrice'");
    target.mMerchantPrice = finder.castView(view, R.id.textview_goods_price, "field 'mMerchantPrice'");
    view = finder.findRequiredView(source, R.id.listview_goods, "field 'mMerChantList'");
    target.mMerChantList = finder.castView(view, R.id.listview_goods, "field 'mMerChantList'");
    view = finder.findRequiredView(source, R.id.del_order, "field 'mDeleteView'");
    target.mDeleteView = finder.castView(view, R.id.del_order, "field 'mDeleteView'");
    view = finder.findRequiredView(source, R.id.imgview_merchant_choose, "field 'mChooseImg'");
    target.mChooseImg = finder.castView(view, R.id.imgview_merchant_choose, "field 'mChooseImg'");
    view = finder.findRequiredView(source, R.id.cancel_price, "field 'mCancelPriceView'");
    target.mCancelPriceView = finder.castView(view, R.id.cancel_price, "field 'mCancelPriceView'");
    view = finder.findRequiredView(source, R.id.order_statu, "field 'morder_statu'");
    target.morder_statu = finder.castView(view, R.id.order_statu, "field 'morder_statu'");
    view = finder.findRequiredView(source, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView'");
    target.mConfirmCancelPriceView = finder.castView(view, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView'");
    view = finder.findRequiredView(source, R.id.yituihuo, "field 'mYituihuoView'");
    target.mYituihuoView = finder.castView(view, R.id.yituihuo, "field 'mYituihuoView'");
    view = finder.findRequiredView(source, R.id.remind_fahuo, "field 'mRemindfahuoView'");
    target.mRemindfahuoView = finder.castView(view, R.id.remind_fahuo, "field 'mRemindfahuoView'");
    view = finder.findRequiredView(source, R.id.textview_goods_number, "field 'mMerchantNumber'");
    target.mMerchantNumber = finder.castView(view, R.id.textview_goods_number, "field 'mMerchantNumber'");
    view = finder.findRequiredView(source, R.id.textview_merchant_name, "field 'mMerChantName'");
    target.mMerChantName = finder.castView(view, R.id.textview_merchant_name, "field 'mMerChantName'");
    view = finder.findRequiredView(source, R.id.imgview_merchant, "field 'mMerChantImg'");
    target.mMerChantImg = finder.castView(view, R.id.imgview_merchant, "field 'mMerChantImg'");
    view = finder.findRequiredView(source, R.id.confirm_receive, "field 'mConfirmReceiveView'");
    target.mConfirmReceiveView = finder.castView(view, R.id.confirm_receive, "field 'mConfirmReceiveView'");
  }

  /**
   * Nulls exactly the fields that bind sets. A field added to bind must be added here too, or the
   * holder keeps its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.mCancelOrderView = null;
    target.mDelayReceiveView = null;
    target.mPayNowView = null;
    target.mCancelProductView = null;
    target.mBottomLayout = null;
    target.mMerchantPrice = null;
    target.mMerChantList = null;
    target.mDeleteView = null;
    target.mChooseImg = null;
    target.mCancelPriceView = null;
    target.morder_statu = null;
    target.mConfirmCancelPriceView = null;
    target.mYituihuoView = null;
    target.mRemindfahuoView = null;
    target.mMerchantNumber = null;
    target.mMerChantName = null;
    target.mMerChantImg = null;
    target.mConfirmReceiveView = null;
  }
}

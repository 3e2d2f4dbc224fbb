/*
 * Connects every widget and click handler of the order-detail screen to a MineOrderDetailUI
 * instance. bind walks a fixed list of layout ids. For each id it asks the ButterKnife Finder for
 * the view inside source, casts it to the field's type and stores it on the target. For the action
 * buttons it also installs a listener that forwards the click to a handler method on the target.
 * bind must run after the layout holding these ids is in place on source, and before the target
 * reads any bound field; unbind later clears the same fields.
 */
package cdv.shizhu.mobilestation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cdv.shizhu.mobilestation.R;

/**
 * The type parameter lets one binder serve MineOrderDetailUI or any subclass, because it only
 * touches fields and handler methods that MineOrderDetailUI itself declares.
 */
public class MineOrderDetailUI$$ViewBinder<T extends MineOrderDetailUI> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so one missing id stops the whole bind with an
   * exception instead of leaving a null field. The quoted text names the field and handler
   * involved, so that error points at the right member. The order of the lookups carries no
   * meaning, since each pair only reads source and writes one field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each listener is attached before the next
    // find overwrites the variable, so it always lands on the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.mine_order_detailed_order_time, "field 'mDetailedOrderTimeView'");
    target.mDetailedOrderTimeView = finder.castView(view, R.id.mine_order_detailed_order_time, "field 'mDetailedOrderTimeView'");
    view = finder.findRequiredView(source, R.id.listview_goods, "field 'mGoodsList'");
    target.mGoodsList = finder.castView(view, R.id.listview_goods, "field 'mGoodsList'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_code, "field 'mDetailedExpressCodeView'");
    target.mDetailedExpressCodeView = finder.castView(view, R.id.mine_order_detailed_express_code, "field 'mDetailedExpressCodeView'");
    // cancel_price and cancel_product both forward to cancelProductClick, which tells them apart
    // by the clicked view's id.
    view = finder.findRequiredView(source, R.id.cancel_price, "field 'mCancelPriceView' and method 'cancelProductClick'");
    target.mCancelPriceView = finder.castView(view, R.id.cancel_price, "field 'mCancelPriceView'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click has
    // finished dispatching, so a quick double tap on an action button reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through unchanged as the handler's argument;
        // cancelProductClick depends on this to read the view's id.
        target.cancelProductClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView' and method 'confirmCancelPriceClick'");
    target.mConfirmCancelPriceView = finder.castView(view, R.id.confirm_cancel_price, "field 'mConfirmCancelPriceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmCancelPriceClick(p0);
      }
    });
    // The handler is called by its declared name remind_fahuo, so renaming it on the activity
    // means changing this call as well.
    view = finder.findRequiredView(source, R.id.remind_fahuo, "field 'mRemindfahuoView' and method 'remind_fahuo'");
    target.mRemindfahuoView = finder.castView(view, R.id.remind_fahuo, "field 'mRemindfahuoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.remind_fahuo(p0);
      }
    });
    // The yituihuo button forwards to yituihuo_order, which asks for confirmation before sending
    // its request.
    view = finder.findRequiredView(source, R.id.yituihuo, "field 'mYituihuoView' and method 'yituihuo_order'");
    target.mYituihuoView = finder.castView(view, R.id.yituihuo, "field 'mYituihuoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yituihuo_order(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_receive, "field 'mConfirmReceiveView' and method 'confirmReceiveClick'");
    target.mConfirmReceiveView = finder.castView(view, R.id.confirm_receive, "field 'mConfirmReceiveView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmReceiveClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_express_company_tip, "field 'mExpresscompanytipView'");
    target.mExpresscompanytipView = finder.castView(view, R.id.mine_order_express_company_tip, "field 'mExpresscompanytipView'");
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mCancelOrderView' and method 'cancelOrderClick'");
    target.mCancelOrderView = finder.castView(view, R.id.cancel_order, "field 'mCancelOrderView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOrderClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_order_code, "field 'mDetailedOrderCodeView'");
    target.mDetailedOrderCodeView = finder.castView(view, R.id.mine_order_detailed_order_code, "field 'mDetailedOrderCodeView'");
    view = finder.findRequiredView(source, R.id.tv_youfei, "field 'mYouFeiView'");
    target.mYouFeiView = finder.castView(view, R.id.tv_youfei, "field 'mYouFeiView'");
    // The second button routed to cancelProductClick; that handler reads v.getId() to choose
    // between the refund wording and the return wording.
    view = finder.findRequiredView(source, R.id.cancel_product, "field 'mCancelProductView' and method 'cancelProductClick'");
    target.mCancelProductView = finder.castView(view, R.id.cancel_product, "field 'mCancelProductView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelProductClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_pay_total_price, "field 'mDetailedPayTotalPriceView'");
    target.mDetailedPayTotalPriceView = finder.castView(view, R.id.mine_order_detailed_pay_total_price, "field 'mDetailedPayTotalPriceView'");
    view = finder.findRequiredView(source, R.id.mine_order_express_code_tip, "field 'mExpresscodetipView'");
    target.mExpresscodetipView = finder.castView(view, R.id.mine_order_express_code_tip, "field 'mExpresscodetipView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_time, "field 'mDetailedExpressTimeView'");
    target.mDetailedExpressTimeView = finder.castView(view, R.id.mine_order_detailed_express_time, "field 'mDetailedExpressTimeView'");
    view = finder.findRequiredView(source, R.id.del_order, "field 'mDeleteView' and method 'deleteOrderClick'");
    target.mDeleteView = finder.castView(view, R.id.del_order, "field 'mDeleteView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteOrderClick(p0);
      }
    });
    // The payment button forwards to payNowClick, which starts the server request and then the
    // Alipay flow.
    view = finder.findRequiredView(source, R.id.pay_now, "field 'mPayNowView' and method 'payNowClick'");
    target.mPayNowView = finder.castView(view, R.id.pay_now, "field 'mPayNowView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payNowClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_order_detailed_consignee_address, "field 'mDetailedConsigneeAddressView'");
    target.mDetailedConsigneeAddressView = finder.castView(view, R.id.mine_order_detailed_consignee_address, "field 'mDetailedConsigneeAddressView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_phone, "field 'mDetailedPhoneView'");
    target.mDetailedPhoneView = finder.castView(view, R.id.mine_order_detailed_phone, "field 'mDetailedPhoneView'");
    view = finder.findRequiredView(source, R.id.mine_order_express_time_tip, "field 'mDetailedExpresstime'");
    target.mDetailedExpresstime = finder.castView(view, R.id.mine_order_express_time_tip, "field 'mDetailedExpresstime'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_consignee, "field 'mDetailedConsigneeView'");
    target.mDetailedConsigneeView = finder.castView(view, R.id.mine_order_detailed_consignee, "field 'mDetailedConsigneeView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_product_total_price, "field 'mDetailedProductTotalPriceView'");
    target.mDetailedProductTotalPriceView = finder.castView(view, R.id.mine_order_detailed_product_total_price, "field 'mDetailedProductTotalPriceView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_seller, "field 'mDetailedSellerView'");
    target.mDetailedSellerView = finder.castView(view, R.id.mine_order_detailed_seller, "field 'mDetailedSellerView'");
    // mOrderStatus only receives text; the set of buttons is chosen separately from the order tag
    // in setView.
    view = finder.findRequiredView(source, R.id.textview_order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.textview_order_status, "field 'mOrderStatus'");
    // mBottomLayout is bound with no listener; the activity toggles its visibility to show or hide
    // the whole action bar at once.
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_express_company, "field 'mDetailedExpressOrgView'");
    target.mDetailedExpressOrgView = finder.castView(view, R.id.mine_order_detailed_express_company, "field 'mDetailedExpressOrgView'");
    view = finder.findRequiredView(source, R.id.mine_order_detailed_seller_phone, "field 'mDetailedSellerPhoneView'");
    target.mDetailedSellerPhoneView = finder.castView(view, R.id.mine_order_detailed_seller_phone, "field 'mDetailedSellerPhoneView'");
    // This is the last view bound. delay_receive gets a listener here like the other action
    // buttons, but setView never makes it visible for any listed tag.
    view = finder.findRequiredView(source, R.id.delay_receive, "field 'mDelayReceiveView' and method 'delayReceiveClick'");
    target.mDelayReceiveView = finder.castView(view, R.id.delay_receive, "field 'mDelayReceiveView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delayReceiveClick(p0);
      }
    });
  }

  /**
   * Clears every field set by bind, so code on the target that reads these fields afterwards sees
   * null. The click listeners remain attached to the views themselves, because nothing here
   * removes them.
   */
  @Override public void unbind(T target) {
    target.mDetailedOrderTimeView = null;
    target.mGoodsList = null;
    target.mDetailedExpressCodeView = null;
    target.mCancelPriceView = null;
    target.mConfirmCancelPriceView = null;
    target.mRemindfahuoView = null;
    target.mYituihuoView = null;
    target.mConfirmReceiveView = null;
    target.mExpresscompanytipView = null;
    target.mCancelOrderView = null;
    target.mDetailedOrderCodeView = null;
    target.mYouFeiView = null;
    target.mCancelProductView = null;
    target.mDetailedPayTotalPriceView = null;
    target.mExpresscodetipView = null;
    target.mDetailedExpressTimeView = null;
    target.mDeleteView = null;
    target.mPayNowView = null;
    target.mDetailedConsigneeAddressView = null;
    target.mDetailedPhoneView = null;
    target.mDetailedExpresstime = null;
    target.mDetailedConsigneeView = null;
    target.mDetailedProductTotalPriceView = null;
    target.mDetailedSellerView = null;
    target.mOrderStatus = null;
    target.mBottomLayout = null;
    target.mDetailedExpressOrgView = null;
    target.mDetailedSellerPhoneView = null;
    target.mDelayReceiveView = null;
  }
}

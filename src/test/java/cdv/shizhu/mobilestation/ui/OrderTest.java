/*
 * Robolectric tests of the order list MineOrderUI, the detail screen MineOrderDetailUI and
 * RefundUI, run against the server held by StubServers. Helpers find an order's row by its number
 * in the list adapter, build a fresh row view, and tap a button while confirming any question. The
 * operate helper changes an order on the server directly, and the screens only show such a change
 * after they reload. Because the app gets its answers asynchronously, each check waits with await
 * for the list, toast or status it expects instead of asserting at once.
 */
package cdv.shizhu.mobilestation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.StubServers;
import cdv.shizhu.mobilestation.adapter.MineOrderAdapterTwo;
import cdv.shizhu.mobilestation.data.MineOrderResult;
import cdv.shizhu.mobilestation.util.Preference;
import cdv.shizhu.mobilestation.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends StubServers {
	static final String SN1 = "2015100100001";
	/**
	 * visible() reports ids in this fixed order, so every expected button list must follow it,
	 * e.g. pay_now before cancel_order.
	 */
	static final int[] BUTTONS = {R.id.pay_now, R.id.cancel_order, R.id.cancel_product, R.id.cancel_price, R.id.delay_receive,
		R.id.confirm_receive, R.id.confirm_cancel_price, R.id.del_order, R.id.remind_fahuo, R.id.yituihuo};

	/**
	 * Collects the names of Preference.ChangeEvent posts; greenrobot EventBus delivers to public
	 * onEvent methods of a registered object by their parameter type.
	 */
	public static class Events {
		public final List<String> names = new ArrayList<>();

		public void onEvent(Preference.ChangeEvent e) {
			names.add(e.name);
		}
	}

	/**
	 * Returns the controller rather than the activity so a test can pause and resume the list; it
	 * waits until the first load has set the adapter.
	 */
	private ActivityController<MineOrderUI> list() throws Exception {
		ActivityController<MineOrderUI> c = Robolectric.buildActivity(MineOrderUI.class).setup();
		await(() -> lv(c.get()).getAdapter() != null);
		return c;
	}

	private static ListView lv(MineOrderUI ui) {
		return (ListView) ui.findViewById(R.id.order_list);
	}

	/** the position of the order in the list, -1 when it is not listed */
	private static int pos(MineOrderUI ui, String sn) {
		ListAdapter a = lv(ui).getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			if (((MineOrderResult) a.getItem(i)).getOrder_sn().equals(sn))
				return i;
		return -1;
	}

	private static View row(MineOrderUI ui, String sn) {
		// Builds a new view with no convertView on every call, so after a reload calling row again
		// shows the current data, while an older view keeps what it was bound with.
		return lv(ui).getAdapter().getView(pos(ui, sn), null, lv(ui));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs tasks posted to the main looper so click handlers and dialogs have acted before
		// anything is inspected.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** taps the button and, when it asks, answers 确定; returns whether it asked */
	private static boolean tap(View root, int id) {
		root.findViewById(id).performClick();
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog from an earlier tap is still the latest one, so only a showing dialog
		// counts; a LoadingDialog shown during a call is not taken for a question.
		boolean asks = d != null && d.isShowing() && !(d instanceof LoadingDialog);
		if (asks)
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the positive button's handler posted, e.g. the request it starts.
		idle();
		return asks;
	}

	private static void awaitToast(String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static List<Integer> visible(View root) {
		List<Integer> l = new ArrayList<>();
		for (int id : BUTTONS)
			if (root.findViewById(id).getVisibility() == View.VISIBLE)
				l.add(id);
		return l;
	}

	/** operates on the order directly on the server, behind the app's back */
	private void operate(String sn, String op) throws Exception {
		// Posts uid=1 with the order number and op to the operation endpoint without the app
		// knowing, so its screens keep the old state until they reload.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/order/operation").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("uid=1&order_sn=" + sn + "&op=" + op).getBytes("UTF-8"));
		// Only the HTTP code is checked; whether the server accepted the operation shows in the
		// later waits on the list.
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	private static MineOrderDetailUI detail(String sn) throws Exception {
		MineOrderDetailUI ui = Robolectric.buildActivity(MineOrderDetailUI.class,
			new Intent().putExtra(MineOrderDetailUI.ORDER_Id, sn)).setup().get();
		// The order code text is empty until the detail answer has been shown, so a non-empty code
		// marks the screen as loaded.
		await(() -> !text(ui.getWindow().getDecorView(), R.id.mine_order_detailed_order_code).isEmpty());
		return ui;
	}

	@Test
	public void listsOrders() throws Exception {
		MineOrderUI ui = list().get();
		// User 1 has eight orders that are not deleted.
		assertEquals(8, lv(ui).getAdapter().getCount());
		View row = row(ui, SN1);
		assertEquals("山城老火锅", text(row, R.id.textview_merchant_name));
		// Three items spread over the two goods lines asserted below, totalling 89.00.
		assertEquals("当前合计商品3件", text(row, R.id.textview_goods_number));
		assertEquals("商品总价￥:89.00元", text(row, R.id.textview_goods_price));
		assertEquals("等待买家付款", text(row, R.id.order_statu));
		ListView goods = (ListView) row.findViewById(R.id.listview_goods);
		assertTrue(goods.getAdapter() instanceof MineOrderAdapterTwo);
		assertEquals(2, goods.getAdapter().getCount());
		assertEquals("火锅底料", text(goods.getAdapter().getView(0, null, goods), R.id.goods_name));
		// An order waiting for payment offers only payment and cancelling.
		assertEquals(Arrays.asList(R.id.pay_now, R.id.cancel_order), visible(row));
	}

	@Test
	public void orderTagPicksButtons() throws Exception {
		Map<String, List<Integer>> rule = new HashMap<>();
		rule.put("0001", Arrays.asList(R.id.pay_now, R.id.cancel_order));
		rule.put("0002", Arrays.asList(R.id.del_order));
		rule.put("0003", Arrays.asList(R.id.remind_fahuo));
		rule.put("0004", Arrays.asList(R.id.cancel_product, R.id.confirm_receive));
		rule.put("0005", Arrays.asList(R.id.del_order));
		rule.put("0008", Arrays.asList(R.id.confirm_cancel_price));
		rule.put("0009", Arrays.asList(R.id.del_order));
		rule.put("0010", Arrays.asList(R.id.yituihuo));
		rule.put("0013", Arrays.asList(R.id.cancel_price));
		MineOrderUI ui = list().get();
		// Tags missing from rule expect no buttons and a GONE bottom_layout, e.g. 0011 after the
		// second pass.
		for (int pass = 0; pass < 2; pass++) {
			// second pass: 0008 -> 0009 and 0010 -> 0011 (no buttons)
			ListAdapter a = lv(ui).getAdapter();
			for (int i = 0; i < a.getCount(); i++) {
				String tag = ((MineOrderResult) a.getItem(i)).getOrder_tag();
				List<Integer> want = rule.getOrDefault(tag, new ArrayList<>());
				View row = a.getView(i, null, lv(ui));
				assertEquals(tag, want, visible(row));
				assertEquals(tag, want.isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.bottom_layout).getVisibility());
			}
			// Stops after checking the changed tags so the operations are not sent twice.
			if (pass == 1)
				break;
			operate("2015100500006", "refundok");
			operate("2015100600007", "return");
			// Both operations are done before this single reload, so waiting for 0011 on
			// 2015100600007 also covers the other order, which arrives in the same answer.
			ui.loadOrders();
			await(() -> pos(ui, "2015100600007") >= 0
				&& ((MineOrderResult) lv(ui).getAdapter().getItem(pos(ui, "2015100600007"))).getOrder_tag().equals("0011"));
		}
	}

	@Test
	public void actsOnOrdersFromList() throws Exception {
		// Each step taps a button on a freshly built row, checks whether a question was asked,
		// then waits for the toast and the new status. Order matters: SN1 must be cancelled (已取消)
		// before delete is offered, and deleting it removes its row.
		MineOrderUI ui = list().get();
		// order, button, asks, toast, new status (null: gone from the list)
		Object[][] steps = {
			{SN1, R.id.cancel_order, true, "撤销订单成功", "已取消"},
			{SN1, R.id.del_order, true, "删除订单成功", null},
			{"2015100300004", R.id.confirm_receive, true, "确认收货成功，该笔订单交易完成。", "完成"},
			{"2015100500006", R.id.confirm_cancel_price, false, "操作完成", "退款完成"}};
		for (Object[] s : steps) {
			String sn = (String) s[0];
			assertEquals(s[2], tap(row(ui, sn), (Integer) s[1]));
			awaitToast((String) s[3]);
			// With a null status the order must have left the list; otherwise its row must show
			// the new status.
			await(() -> s[4] == null ? pos(ui, sn) < 0 : pos(ui, sn) >= 0 && text(row(ui, sn), R.id.order_statu).equals(s[4]));
		}
		// Only the delete step removes an order, so eight become seven.
		assertEquals(7, lv(ui).getAdapter().getCount());
	}

	@Test
	public void refusedOperationToastsServerMsg() throws Exception {
		// Row and detail are both taken while SN1 still waits for payment, so both still offer
		// cancel_order after the server has cancelled it.
		MineOrderUI ui = list().get();
		View row = row(ui, SN1);
		MineOrderDetailUI d = detail(SN1);
		operate(SN1, "cancel");
		tap(row, R.id.cancel_order);
		awaitToast("订单当前状态不能执行该操作");
		// Clears the first toast so the wait below can only be met by the detail screen's own
		// toast.
		ShadowToast.reset();
		tap(d.getWindow().getDecorView(), R.id.cancel_order);
		awaitToast("订单当前状态不能执行该操作");
		// A refused cancel leaves the detail screen open, unlike the successful cancel in
		// actsOnOrderFromDetail.
		assertFalse(d.isFinishing());
	}

	@Test
	public void refundAndReturnGoThroughRefundUI() throws Exception {
		// Each step taps a button on an order and asserts that it starts RefundUI with that
		// order's number and message. It then submits an amount of 20.00 from the RefundUI menu
		// and expects a new status on the order.
		ActivityController<MineOrderUI> c = list();
		MineOrderUI ui = c.get();
		Object[][] steps = {{"2015100700008", R.id.cancel_price, "确认退款", "退款成功"},
			{"2015100300004", R.id.cancel_product, "确认退货", "待退货"}};
		for (Object[] s : steps) {
			String sn = (String) s[0];
			tap(row(ui, sn), (Integer) s[1]);
			Intent it = shadowOf(ui).getNextStartedActivity();
			assertEquals(RefundUI.class.getName(), it.getComponent().getClassName());
			// "orlder_id" is the extra key the app uses and must be matched as spelled.
			assertEquals(sn, it.getStringExtra("orlder_id"));
			assertEquals(s[2], it.getStringExtra("msg"));
			RefundUI r = Robolectric.buildActivity(RefundUI.class, it).setup().get();
			assertEquals(s[2], r.getTitle());
			((EditText) r.findViewById(R.id.refund_amount)).setText("20.00");
			// The options menu is built by hand with RoboMenu; its first item 提交 submits the
			// refund.
			RoboMenu menu = new RoboMenu(r);
			r.onCreateOptionsMenu(menu);
			assertEquals("提交", menu.getItem(0).getTitle());
			shadowOf(r).clickMenuItem(0);
			await(r::isFinishing);
			// Pausing and resuming the list is what brings the new status, so the test relies on
			// the list reloading in onResume.
			c.pause().resume();
			await(() -> text(row(ui, sn), R.id.order_statu).equals(s[3]));
		}
	}

	@Test
	public void payNowFailsWithStandInSdk() throws Exception {
		// PayTask.pay always answers resultStatus 6001 here, so paying reports 支付失败.
		tap(row(list().get(), SN1), R.id.pay_now);
		awaitToast("支付失败");
	}

	@Test
	public void chooseTogglesSelection() throws Exception {
		MineOrderUI ui = list().get();
		View row = row(ui, SN1);
		View img = row.findViewById(R.id.imgview_merchant_choose);
		// Events is registered on the default EventBus, which the whole process shares, and the
		// finally block unregisters it so it cannot collect posts from later tests.
		Events events = new Events();
		EventBus.getDefault().register(events);
		try {
			img.performClick();
			// The background is checked by the drawable resource it was created from: cart_select
			// when chosen, cart_normal when not.
			assertEquals(R.drawable.cart_select, shadowOf(img.getBackground()).getCreatedFromResId());
			assertEquals(1, ui.selectedMerchantCount);
			assertTrue(ui.CheckedStatus.contains(SN1));
			// a reused row shows the state of the order it now holds
			lv(ui).getAdapter().getView(pos(ui, "2015100300004"), row, lv(ui));
			// img is still the view inside row, so this holds only if the adapter rebinds the
			// convertView it is given.
			assertEquals(R.drawable.cart_normal, shadowOf(img.getBackground()).getCreatedFromResId());
			lv(ui).getAdapter().getView(pos(ui, SN1), row, lv(ui));
			assertEquals(R.drawable.cart_select, shadowOf(img.getBackground()).getCreatedFromResId());
			img.performClick();
			assertEquals(R.drawable.cart_normal, shadowOf(img.getBackground()).getCreatedFromResId());
			assertEquals(0, ui.selectedMerchantCount);
			assertFalse(ui.CheckedStatus.contains(SN1));
			// One event for each click; rebinding the row through getView posts none.
			assertEquals(Arrays.asList("mineorderUIchanged", "mineorderUIchanged"), events.names);
		} finally {
			EventBus.getDefault().unregister(events);
		}
	}

	@Test
	public void tapOpensDetail() throws Exception {
		MineOrderUI ui = list().get();
		String sn = "2015100300004";
		// Passes the position also as the item id.
		lv(ui).performItemClick(row(ui, sn), pos(ui, sn), pos(ui, sn));
		Intent it = shadowOf(ui).getNextStartedActivity();
		assertEquals(MineOrderDetailUI.class.getName(), it.getComponent().getClassName());
		assertEquals(sn, it.getStringExtra(MineOrderDetailUI.ORDER_Id));
	}

	@Test
	public void detailShowsOrder() throws Exception {
		MineOrderDetailUI ui = detail(SN1);
		View v = ui.getWindow().getDecorView();
		assertEquals("订单详情", ui.getTitle());
		// want and ids are matched by index and both hold 17 entries. The pay total 99.00 is 89.00
		// of goods plus 10.00 of delivery, and the last three fields stay empty for this unshipped
		// order.
		String[] want = {"张三", "13800000001", "重庆市渝中区解放碑民族路188号", "山城老火锅", "023-63801234", "等待买家付款",
			SN1, "2015-10-01 10:12:30", "￥:89.00", "￥:10.00", "￥:99.00", "顺丰速运", "快递", "请工作日送货", "", "", ""};
		int[] ids = {R.id.mine_order_detailed_consignee, R.id.mine_order_detailed_phone, R.id.mine_order_detailed_consignee_address,
			R.id.mine_order_detailed_seller, R.id.mine_order_detailed_seller_phone, R.id.textview_order_status,
			R.id.mine_order_detailed_order_code, R.id.mine_order_detailed_order_time, R.id.mine_order_detailed_product_total_price,
			R.id.tv_youfei, R.id.mine_order_detailed_pay_total_price, R.id.mine_order_express_company_tip,
			R.id.mine_order_detailed_express_company, R.id.mine_order_express_code_tip, R.id.mine_order_detailed_express_code,
			R.id.mine_order_express_time_tip, R.id.mine_order_detailed_express_time};
		for (int i = 0; i < ids.length; i++)
			assertEquals(want[i], text(v, ids[i]));
		assertEquals(2, ((ListView) v.findViewById(R.id.listview_goods)).getAdapter().getCount());
		assertEquals(Arrays.asList(R.id.pay_now, R.id.cancel_order), visible(v));
	}

	@Test
	public void actsOnOrderFromDetail() throws Exception {
		MineOrderDetailUI ui = detail(SN1);
		View v = ui.getWindow().getDecorView();
		// The failed payment leaves the order waiting for payment, so cancel is still allowed
		// next.
		tap(v, R.id.pay_now);
		awaitToast("支付失败");
		assertTrue(tap(v, R.id.cancel_order));
		awaitToast("撤销订单成功");
		// A successful cancel closes the detail screen.
		await(ui::isFinishing);
		// From the detail screen, the refund button of the 0013 order starts RefundUI with the
		// same extras as from the list.
		MineOrderDetailUI refund = detail("2015100700008");
		tap(refund.getWindow().getDecorView(), R.id.cancel_price);
		Intent it = shadowOf(refund).getNextStartedActivity();
		assertEquals(RefundUI.class.getName(), it.getComponent().getClassName());
		assertEquals("2015100700008", it.getStringExtra("orlder_id"));
		assertEquals("确认退款", it.getStringExtra("msg"));
	}
}

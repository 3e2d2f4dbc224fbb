/*
 * Sends a refund or return request for one order with the typed amount. The screen closes once the
 * server accepts the request; otherwise it shows the server's message.
 */
package cdv.shizhu.mobilestation.ui;

import android.os.Bundle;
import android.widget.EditText;

import cdv.shizhu.mobilestation.MyApplication;
import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.api.Abs;
import cdv.shizhu.mobilestation.api.GbApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Asks for a refund ("确认退款") or a return ("确认退货") of the order orlder_id, with the amount typed.
 */
public class RefundUI extends AbsActionUI {

	private EditText mAmount;
	private String mOrderSn;
	private String mMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		mAmount = (EditText) findViewById(R.id.refund_amount);
		// The order key is read from the extra named orlder_id, spelled as it stands.
		mOrderSn = getIntent().getStringExtra("orlder_id");
		mMsg = getIntent().getStringExtra("msg");
		setTitle(mMsg);
		setMoreText("提交");
	}

	@Override
	public void onMore() {
		String amount = mAmount.getText().toString().trim();
		// Only the exact refund title picks refund; any other title, null included, sends
		// returngoods.
		String op = "确认退款".equals(mMsg) ? "refund" : "returngoods";
		// The trimmed amount travels in the msg field.
		GbApi.getGbApi().orderOperation(MyApplication.getUser_2().uid, mOrderSn, op, amount, new Callback<Abs>() {

			@Override
			public void success(Abs abs, Response response) {
				if (abs.isSuccess()) {
					makeToast("申请已提交");
					finish();
				} else {
					makeToast(abs.msg);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				makeToast("网络异常");
			}
		});
	}
}

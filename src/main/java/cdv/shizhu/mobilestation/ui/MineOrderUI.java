/*
 * Lists the user's orders from the app server and opens the detail screen for a tapped order.
 * loadOrders() runs on every resume, so returning from another screen reloads the list. The first
 * successful answer creates the adapter; later answers hand it the new list. A refused answer
 * shows the server's message, and a failed request shows a network toast, leaving the list as it
 * was.
 */
package cdv.shizhu.mobilestation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cdv.shizhu.mobilestation.MyApplication;
import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.adapter.MineOrderAdapterOne;
import cdv.shizhu.mobilestation.api.Abs;
import cdv.shizhu.mobilestation.api.GbApi;
import cdv.shizhu.mobilestation.data.MineOrderResult;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The user's orders; the list reloads on resume and after each operation.
 */
public class MineOrderUI extends AbsActionUI {

	public int selectedMerchantCount;
	public List<String> CheckedStatus = new ArrayList<String>();
	public boolean isDeleteFlag;

	private ListView mOrderList;
	private MineOrderAdapterOne mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		mOrderList = (ListView) findViewById(R.id.order_list);
		mOrderList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped order's order_sn is the key the detail screen receives.
				Intent intent = new Intent(MineOrderUI.this, MineOrderDetailUI.class);
				intent.putExtra(MineOrderDetailUI.ORDER_Id,
						((MineOrderResult) parent.getAdapter().getItem(position)).getOrder_sn());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadOrders();
	}

	public void loadOrders() {
		// Reads the stored user at call time, so the uid is that of the user logged in now.
		GbApi.getGbApi().getOrderList(MyApplication.getUser_2().getUid(), new Callback<Abs<MineOrderResult>>() {

			@Override
			public void success(Abs<MineOrderResult> result, Response response) {
				if (!result.isSuccess()) {
					makeToast(result.msg);
				} else if (mAdapter == null) {
					mAdapter = new MineOrderAdapterOne(MineOrderUI.this, result.data);
					mOrderList.setAdapter(mAdapter);
				} else {
					mAdapter.refresh(result.data);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				makeToast("网络异常");
			}
		});
	}
}

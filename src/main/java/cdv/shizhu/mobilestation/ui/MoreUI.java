/*
 * Shows a grid of menu buttons fetched from the server and opens a different screen for each
 * tapped button, chosen by the button's type string. onCreate registers the activity with
 * MyActivityManager, takes the title from the name extra and starts loadbutton. The grid stays
 * empty until that request's callback installs the adapter. Each tap reads type, id, name and
 * catid from the tapped item and passes the name, plus extras specific to the type, to the chosen
 * activity.
 */
package cdv.shizhu.mobilestation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cdv.shizhu.mobilestation.MyActivityManager;
import cdv.shizhu.mobilestation.MyConfiguration;
import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.adapter.MenuButton_GirdAdpter;
import cdv.shizhu.mobilestation.api.Abs;
import cdv.shizhu.mobilestation.api.Api;
import cdv.shizhu.mobilestation.data.MenuButton;
import cdv.shizhu.mobilestation.view.NoScrollGridView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MoreUI extends AbsActionUI implements OnClickListener {

	@Bind(R.id.more_girdview)
	NoScrollGridView more_girdview;
	@Bind(R.id.versionName)
	TextView versionName;

	private List<MenuButton> buttonlist;
	/**
	 * Hold the values of the most recently tapped button and are overwritten on every tap before
	 * the type is dispatched.
	 */
	private String button_type, id, button_name, catid, title;
	private MenuButton_GirdAdpter mButton_GirdAdpter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		MyActivityManager manager = MyActivityManager.getInstance();
		ButterKnife.bind(this);
		manager.pushOneActivity(this);
		title = getIntent().getStringExtra("name");
		setTitle(title);
		loadbutton(43);
		more_girdview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Items come from the adapter that loadbutton installs, so they are the MenuButton
				// objects from the server response.
				button_type = ((MenuButton) parent.getAdapter().getItem(
						position)).type;
				id = ((MenuButton) parent.getAdapter().getItem(
						position)).id;
				button_name = ((MenuButton) parent.getAdapter().getItem(
						position)).name;
				catid = ((MenuButton) parent.getAdapter().getItem(
						position)).catid;
				// A type that matches none of the branches below does nothing. live and life both
				// open LiveListUI with the type, and life also passes catid. cqsale and kjhsale
				// open the same store screen and differ only in the id, "1" or "2".
				if (button_type.equals("program")) {
					Intent intent = new Intent(MoreUI.this, HomeActivity.class);
					intent.putExtra("name", button_name);
					intent.putExtra("id", id);
					startActivity(intent);
				} else if (button_type.equals("live")) {
					Intent intent = new Intent(MoreUI.this, LiveListUI.class);
					intent.putExtra("type", button_type);
					intent.putExtra("name", button_name);
					startActivity(intent);
				} else if (button_type.equals("news")) {
					Intent intent = new Intent(MoreUI.this, ShiXunActivity.class);
					intent.putExtra("name", button_name);
					startActivity(intent);
				} else if (button_type.equals("life")) {
					Intent intent = new Intent(MoreUI.this, LiveListUI.class);
					intent.putExtra("type", button_type);
					intent.putExtra("name", button_name);
					intent.putExtra("catid", catid);
					startActivity(intent);
				} else if (button_type.equals("cqsale")) {
					Intent storeIntent = new Intent(MoreUI.this, StoreMainActivty.class);
					storeIntent.putExtra("name", button_name);
					storeIntent.putExtra("id", "1");
					startActivity(storeIntent);
				} else if (button_type.equals("kjhsale")) {
					Intent intent = new Intent(MoreUI.this, StoreMainActivty.class);
					intent.putExtra("name", button_name);
					intent.putExtra("id", "2");
					startActivity(intent);
				} else if (button_type.equals("about")) {
					// Unlike the other branches, this one opens a web page whose address is
					// MENU_SERVER plus a fixed path, not a value from the tapped item.
					String loadUrl = MyConfiguration.MENU_SERVER + "/home/about";
					Intent webIntent = new Intent(MoreUI.this, WebActivity.class);
					webIntent.putExtra("key:cntent_name", button_name);
					webIntent.putExtra("key:load_url", loadUrl);
					startActivity(webIntent);
				} else if (button_type.equals("down")) {
					Intent intent = new Intent(MoreUI.this, DownLoadActivity.class);
					intent.putExtra("name", button_name);
					startActivity(intent);
				} else if (button_type.equals("option")) {
					Intent intent = new Intent(MoreUI.this, FeedbackUI.class);
					intent.putExtra("name", button_name);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * client is forwarded unchanged to postMORE. A failure shows the error in a toast. A
	 * successful but empty list leaves both the grid and the version label untouched, because both
	 * are set only when at least one button arrives.
	 */
	public void loadbutton(int client) {
		Api.get().postMORE(client, new Callback<Abs<MenuButton>>() {

			@Override
			public void failure(RetrofitError error) {
				makeToast("错误" + error);
			}

			@Override
			public void success(Abs<MenuButton> result, Response response) {
				if (result.isSuccess()) {
					if (result.data.size() > 0) {
						buttonlist = result.data;
						mButton_GirdAdpter = new MenuButton_GirdAdpter(
								MoreUI.this, buttonlist);
						more_girdview.setAdapter(mButton_GirdAdpter);
						versionName.setText("版本号 ："
								+ MyConfiguration.VersionCode);
					}
				}
			}
		});
	}
}

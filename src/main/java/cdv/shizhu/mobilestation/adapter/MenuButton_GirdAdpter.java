package cdv.shizhu.mobilestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cdv.shizhu.mobilestation.data.MenuButton;

import java.util.ArrayList;

/**
 * The menu grid: one cell a button, showing its name.
 */
public class MenuButton_GirdAdpter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<MenuButton> mButtons;

	public MenuButton_GirdAdpter(Context context, ArrayList<MenuButton> buttons) {
		mContext = context;
		mButtons = buttons;
	}

	@Override
	public int getCount() {
		return mButtons.size();
	}

	@Override
	public Object getItem(int position) {
		return mButtons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mButtons.get(position).name);
		return convertView;
	}
}

/*
 * Adapts the menu buttons to grid cells built from the platform's one-TextView row layout.
 */
package cdv.shizhu.mobilestation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cdv.shizhu.mobilestation.data.MenuButton;

import java.util.List;

/**
 * The menu grid: one cell a button, showing its name.
 */
public class MenuButton_GirdAdpter extends ArrayAdapter<MenuButton> {

	public MenuButton_GirdAdpter(Context context, List<MenuButton> buttons) {
		super(context, android.R.layout.simple_list_item_1, buttons);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The platform row layout's root is a TextView, so the cast holds; the base class first
		// writes the item's toString(), which the next line replaces with the button's name.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).name);
		return view;
	}
}

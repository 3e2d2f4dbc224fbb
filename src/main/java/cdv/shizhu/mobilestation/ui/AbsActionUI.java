/*
 * Gives subclasses one action-bar text whose tap calls onMore(), sets the title from the name
 * extra when it is present, and offers short helpers for toasts, preferences and view sizes.
 */
package cdv.shizhu.mobilestation.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cdv.shizhu.mobilestation.util.Preference;

/**
 * Base of every screen: the title from the "name" extra, an optional action-bar text that calls
 * onMore(), toasts and the stored preferences.
 */
public class AbsActionUI extends Activity {

	private String mMoreText;
	private Preference mPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("name");
		if (name != null) {
			setTitle(name);
		}
	}

	/**
	 * Rebuilds the options menu so the new text appears at once; null removes the text.
	 */
	public void setMoreText(String text) {
		mMoreText = text;
		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mMoreText != null) {
			menu.add(mMoreText).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}

	/**
	 * Every menu item lands in onMore(), because the only item added here is the more text.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		onMore();
		return true;
	}

	/**
	 * Called when the action-bar text is tapped.
	 */
	public void onMore() {
	}

	public void makeToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Made once per screen on first use and reused afterwards.
	 */
	public Preference getPreference() {
		if (mPreference == null) {
			mPreference = Preference.newInstance(this);
		}
		return mPreference;
	}

	/**
	 * Sets the view's layout size in pixels; -1 stands for match_parent, -2 for wrap_content.
	 */
	public void setViewWH(View view, int width, int height) {
		// The view must already carry layout params, from inflation or a parent; with none, params
		// is null and the next line throws.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * The display width in pixels, e.g. 1080 on a screen 1080 pixels wide.
	 */
	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}
}

/*
 * Wraps the app's private shared-preferences file for string values.
 */
package cdv.shizhu.mobilestation.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

	private final SharedPreferences mPreferences;

	private Preference(Context context) {
		mPreferences = context.getSharedPreferences("mobilestation", Context.MODE_PRIVATE);
	}

	public static Preference newInstance(Context context) {
		return new Preference(context);
	}

	public String getString(String key) {
		// A missing key gives an empty string rather than null.
		return mPreferences.getString(key, "");
	}

	public void put(String key, String value) {
		// commit writes synchronously, so the value is saved when put returns.
		mPreferences.edit().putString(key, value).commit();
	}

	/**
	 * Posted on the EventBus when a screen's state changed; name tells which.
	 */
	public static class ChangeEvent {
		public final String name;

		public ChangeEvent(String name) {
			this.name = name;
		}
	}
}

/*
 * Keeps the running Application in a static field so static code can reach the stored preferences.
 * getUser_2() decodes the stored user JSON anew on every call, so changes to the returned object
 * stay local until they are stored again.
 */
package cdv.shizhu.mobilestation;

import android.app.Application;

import cdv.shizhu.mobilestation.data.User;
import cdv.shizhu.mobilestation.util.Preference;

import com.google.gson.Gson;

public class MyApplication extends Application {

	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * The logged-in user, stored as JSON under key:user; null when nobody is logged in.
	 */
	public static User getUser_2() {
		return new Gson().fromJson(Preference.newInstance(instance).getString("key:user"), User.class);
	}
}

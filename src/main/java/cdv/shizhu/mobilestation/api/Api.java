/*
 * Declares the menu server's form POST as a Retrofit call whose callback receives the button list.
 */
package cdv.shizhu.mobilestation.api;

import cdv.shizhu.mobilestation.MyConfiguration;
import cdv.shizhu.mobilestation.data.MenuButton;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The menu server.
 */
public interface Api {

	@FormUrlEncoded
	@POST("/api/more")
	void postMORE(@Field("client") int client, Callback<Abs<MenuButton>> callback);

	/**
	 * Builds a fresh client on every call, so a changed MENU_SERVER takes effect at once.
	 */
	static Api get() {
		return new RestAdapter.Builder().setEndpoint(MyConfiguration.MENU_SERVER).build().create(Api.class);
	}
}

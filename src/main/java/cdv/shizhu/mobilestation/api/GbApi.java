/*
 * Declares the app server's form-encoded POSTs as asynchronous Retrofit calls. Each call is keyed
 * by the user's uid, and the order calls also by an order_sn. Answers arrive through the callback
 * as Abs, AbsObject or Userdata.
 */
package cdv.shizhu.mobilestation.api;

import cdv.shizhu.mobilestation.MyConfiguration;
import cdv.shizhu.mobilestation.data.MineOrderDetailedModel;
import cdv.shizhu.mobilestation.data.MineOrderResult;
import cdv.shizhu.mobilestation.data.PayResult;
import cdv.shizhu.mobilestation.data.Userdata;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The app server: users and orders.
 */
public interface GbApi {

	@FormUrlEncoded
	@POST("/user/center")
	void usercenter(@Field("uid") int uid, Callback<Userdata> callback);

	/**
	 * Sends all four profile fields at once, so a caller that changes one field must pass the
	 * others unchanged, as the profile editor does with the stored user.
	 */
	@FormUrlEncoded
	@POST("/user/profile")
	void userprofile(@Field("uid") int uid, @Field("name") String name, @Field("sex") int sex,
			@Field("head_pic") String head_pic, Callback<Abs> callback);

	@FormUrlEncoded
	@POST("/order/list")
	void getOrderList(@Field("uid") int uid, Callback<Abs<MineOrderResult>> callback);

	@FormUrlEncoded
	@POST("/order/detail")
	void getOrderDetail(@Field("uid") int uid, @Field("order_sn") String order_sn,
			Callback<AbsObject<MineOrderDetailedModel>> callback);

	/**
	 * One endpoint serves several order actions, chosen by op; the refund screen sends refund or
	 * returngoods, with the typed amount as msg.
	 */
	@FormUrlEncoded
	@POST("/order/operation")
	void orderOperation(@Field("uid") int uid, @Field("order_sn") String order_sn, @Field("op") String op,
			@Field("msg") String msg, Callback<Abs> callback);

	@FormUrlEncoded
	@POST("/order/pay")
	void gotoPayWithSdk(@Field("uid") int uid, @Field("order_sn") String order_sn,
			Callback<AbsObject<PayResult>> callback);

	/**
	 * Reads APP_SERVER on every call, so tests may repoint it before the screens make their
	 * requests.
	 */
	static GbApi getGbApi() {
		return new RestAdapter.Builder().setEndpoint(MyConfiguration.APP_SERVER).build().create(GbApi.class);
	}
}

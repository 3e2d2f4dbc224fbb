/*
 * Mirrors one order-list entry; Gson fills the private fields by reflection, so their names must
 * stay equal to the JSON keys, and the getters only read them.
 */
package cdv.shizhu.mobilestation.data;

import java.util.List;

/**
 * One order of the user's order list.
 */
public class MineOrderResult {
	private String order_sn;
	private String business_name;
	private String order_tag;
	private String order_des;
	private int goods_amount;
	private String money_paid;
	private List<OrderGoods> goods;
	/**
	 * Public and writable, unlike the server fields, so a screen can mark the order as checked.
	 */
	public boolean isChecked;

	public String getOrder_sn() {
		return order_sn;
	}

	public String getBusiness_name() {
		return business_name;
	}

	public String getOrder_tag() {
		return order_tag;
	}

	public String getOrder_des() {
		return order_des;
	}

	public int getGoods_amount() {
		return goods_amount;
	}

	public String getMoney_paid() {
		return money_paid;
	}

	public List<OrderGoods> getGoods() {
		return goods;
	}
}

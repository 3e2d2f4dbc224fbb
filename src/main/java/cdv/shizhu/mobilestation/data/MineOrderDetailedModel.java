/*
 * Mirrors the order-detail JSON; Gson fills fields by their exact names, so main_msg and goods
 * must match the server's keys.
 */
package cdv.shizhu.mobilestation.data;

import java.util.List;

/**
 * One order's detail: its main message and its goods.
 */
public class MineOrderDetailedModel {
	public MainMsg main_msg;
	public List<OrderGoods> goods;

	/**
	 * Keeps every value, money and times included, as the server's text, with no parsing.
	 */
	public static class MainMsg {
		public String order_sn;
		public String order_tag;
		public String order_des;
		public String add_time;
		public String money_paid;
		public String logistics_paying;
		public String buyer_name;
		public String buyer_tel;
		public String buyer_address;
		public String business_name;
		public String business_tel;
		public String des_name;
		public String shipping_name;
		public String des_content;
		public String invoice_number;
		public String delivery_str;
		public String delivery_time;
	}
}

/*
 * Holds one goods line; goods_number is an integer, while the price stays text.
 */
package cdv.shizhu.mobilestation.data;

/**
 * One goods line of an order, in the order list and in the order detail.
 */
public class OrderGoods {
	public String goods_name;
	public int goods_number;
	public String goods_price;
}

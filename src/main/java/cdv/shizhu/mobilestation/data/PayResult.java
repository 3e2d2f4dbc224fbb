/*
 * Mirrors the payment answer; Gson fills the private fields by their JSON names, and the getters
 * only read them, so the object stays as it was decoded.
 */
package cdv.shizhu.mobilestation.data;

/**
 * The pay order the server builds for an order.
 */
public class PayResult {
	private String order_name;
	private String order_detail;
	private String order_paid;
	private String order_sn;
	private String notify_url;

	public String getOrder_name() {
		return order_name;
	}

	public String getOrder_detail() {
		return order_detail;
	}

	public String getOrder_paid() {
		return order_paid;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getNotify_url() {
		return notify_url;
	}
}

/*
 * Here status is an int, and Data reuses User's fields, so one JSON object gives both the user and
 * the two counts.
 */
package cdv.shizhu.mobilestation.data;

/**
 * The user center's answer: the user with the counts of orders and addresses.
 */
public class Userdata {
	public int status;
	public String msg;
	public Data data;

	public static class Data extends User {
		public int ordercount;
		public int adcount;
	}
}

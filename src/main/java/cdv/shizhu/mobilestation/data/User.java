/*
 * Holds the user as stored under key:user and as sent to the server.
 */
package cdv.shizhu.mobilestation.data;

public class User {
	public int uid;
	public String name;
	/** 1 male, 2 female. */
	public int sex;
	public String head_picture;

	public int getUid() {
		return uid;
	}
}

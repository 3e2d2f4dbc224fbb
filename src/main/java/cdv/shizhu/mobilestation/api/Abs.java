/*
 * Wraps a list answer; success means the status string is exactly 1, so a missing status counts as
 * failure.
 */
package cdv.shizhu.mobilestation.api;

import java.util.List;

/**
 * A server answer that carries a list.
 */
public class Abs<T> {
	public String status;
	public String msg;
	public List<T> data;

	public boolean isSuccess() {
		return "1".equals(status);
	}
}

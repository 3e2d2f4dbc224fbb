/*
 * Wraps a single-object answer; unlike Abs, it offers no success check.
 */
package cdv.shizhu.mobilestation.api;

/**
 * A server answer that carries one object.
 */
public class AbsObject<T> {
	public String status;
	public String msg;
	public T data;
}

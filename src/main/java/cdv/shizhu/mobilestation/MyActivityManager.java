/*
 * Keeps one shared stack of activities, created on the first getInstance() call; screens push
 * themselves onto it, and any caller may read or change the public stack.
 */
package cdv.shizhu.mobilestation;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities.
 */
public class MyActivityManager {

	private static MyActivityManager instance;
	public final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void pushOneActivity(Activity activity) {
		activityStack.push(activity);
	}
}

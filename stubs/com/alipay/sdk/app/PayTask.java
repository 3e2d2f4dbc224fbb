// Stand-in for the payment SDK's PayTask (billing can't be had here): every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/**
	 * Activity ignored; no checkout screen opens.
	 */
	public PayTask(Activity activity) {
	}

	/**
	 * Answers in the SDK's result format; the stand-in never takes money, so the payment is
	 * always left unpaid (6001, cancelled).
	 */
	public String pay(String payInfo) {
		return "resultStatus={6001};result={};memo={未支付}";
	}
}

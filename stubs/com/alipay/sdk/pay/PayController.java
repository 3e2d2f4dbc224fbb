// Stand-in for the payment SDK's order helper (billing can't be had here): it builds the order
// string and signs it with SHA1withRSA under a key made when the app starts.
package com.alipay.sdk.pay;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;

import android.util.Base64;

public class PayController {

	private static PrivateKey sKey;

	public static String getOrderInfo(String subject, String body, String price, String orderSn, String notifyUrl) {
		return "out_trade_no=\"" + orderSn + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"&notify_url=\"" + notifyUrl
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	public static synchronized String sign(String content) {
		try {
			// The key is generated once per process instead of the merchant's configured key, so
			// these signatures cannot pass the real gateway's check.
			if (sKey == null) {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(1024);
				sKey = generator.generateKeyPair().getPrivate();
			}
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(sKey);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}

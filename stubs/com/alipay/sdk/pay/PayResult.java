// Stand-in for the payment SDK's result parser (billing can't be had here): it reads the
// "resultStatus={..};result={..};memo={..}" answer of PayTask.
package com.alipay.sdk.pay;

public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			int open = part.indexOf("={");
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String value = part.substring(open + 2, part.length() - 1);
			String key = part.substring(0, open);
			// Unlike the SDK demo's parser, memo is matched by no branch, and there is no getMemo.
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

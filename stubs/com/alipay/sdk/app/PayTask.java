// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). Alipay cannot be reached here: pay()
// answers "cancelled by the user" (resultStatus 6001), so nothing is ever paid. Only a test may call
// setTestPaid(true) to make pay() answer success (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean testPaid;

	/** Test hook: makes every following pay() answer paid (true) or cancelled (false, the default). */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Answers in the SDK's result form: resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo) {
		if (testPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	public String getVersion() {
		return "stand-in";
	}
}

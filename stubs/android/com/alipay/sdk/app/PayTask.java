package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK's PayTask (Alipay is an outside payment service; its SDK is
 * not served by any package registry and is not rebuilt here). It reports Alipay as installed and
 * usable, and answers every payment as unpaid: resultStatus 6001 (the user cancelled), never 9000.
 * So no payment through it is ever confirmed.
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Whether an Alipay account/app is available: always true. */
	public boolean checkAccountIfExist() {
		return true;
	}

	/** Blocks like the real call (run it off the UI thread) and returns the SDK's result string. */
	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}

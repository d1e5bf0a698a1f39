/*
 * Parses a raw payment result string into its resultStatus and result values, with getValue
 * extracting each one.
 */
package com.brimenix.strb.bean;

/**
 * 支付宝支付结果，由 SDK 返回的字符串解析而来，格式如
 * resultStatus={9000};memo={...};result={...}。resultStatus：9000 成功，8000 处理中，其他为失败
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// A null input leaves both fields null.
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * 取出 key={value} 中的 value；没有该项时为 null
	 */
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		// A key counts only at the start of the string or right after a semicolon. If it is found
		// nowhere, the result is null.
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		start = raw.indexOf(prefix, start) + prefix.length();
		// The value ends at the first closing brace followed by a semicolon. The last entry has no
		// such brace, so the code falls back to the final brace. For
		// resultStatus={9000};result={ok}, this gives 9000 and ok.
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf("}");
		}
		// When no closing brace exists, end is -1, which is less than start, so the method returns
		// null instead of throwing.
		return end < start ? null : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

package com.cn.welbelor.village.tourism.util.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的 "resultStatus={9000};memo={...};result={...}"
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			int eq = resultParam.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = resultParam.substring(0, eq).trim();
			if ("resultStatus".equals(key)) {
				resultStatus = getValue(resultParam.substring(eq + 1));
			} else if ("result".equals(key)) {
				result = getValue(resultParam.substring(eq + 1));
			}
		}
	}

	/**
	 * 去掉值外面的大括号
	 */
	private String getValue(String value) {
		value = value.trim();
		if (value.startsWith("{") && value.endsWith("}")) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}

	/**
	 * 结果状态码，"9000" 为支付成功，"8000" 为结果确认中
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

/*
 * Constants that pair a user-facing message with a numeric result code for each network or parsing
 * failure, plus a success code and a generic error code. All codes are distinct, while several
 * messages share the same "server connection timed out" text, so only the code tells those
 * failures apart.
 */
package com.cn.welbelor.village.tourism.util;

/**
 * 
 * 网络返回码构建类
 * 
 */
public class ExceptionInforUtil {

	/**
	 * The timeout-style message is reused for a JSON mapping failure; the code 13000 is what
	 * identifies that case.
	 */
	public final static String JSONMAPPINGEXCEPTION_INFOR = "服务器连接超时!";
	public final static int JSONMAPPINGEXCEPTION_INFOR_CODE = 13000;

	// 返回码
	public final static int SUCCESS_CODE = 10000;
	public final static int ERROR_CODE = 111111;

	public final static String UNSUPPORTEDENCODINGEXCEPTION_INFOR = "服务器连接超时!";
	public final static int UNSUPPORTEDENCODINGEXCEPTION_CODE = 5000;

	// 错误信息：网络信号差
	public final static String CLIENTPROTOCOLEXCEPTION_INFOR = "网络信号差!";
	/**
	 * The poor-signal text is shared with CONNECTEXCEPTION_INFOR, and 6000 against 9000 is what
	 * separates the two.
	 */
	public final static int CLIENTPROTOCOLEXCEPTION_CODE = 6000;

	public final static String PARSEEXCEPTION_INFOR = "服务器连接超时!";
	public final static int PARSEEXCEPTION_CODE = 7000;

	public final static String HTTPHOSTCONNECTEXCEPTION_INFOR = "服务器连接超时!";
	public final static int HTTPHOSTCONNECTEXCEPTION_CODE = 8000;

	public final static String CONNECTEXCEPTION_INFOR = "网络信号差!";
	public final static int CONNECTEXCEPTION_CODE = 9000;

	public final static String CONNECTTIMEOUTEXCEPTION_INFOR = "网络连接超时!";
	/**
	 * Distinct from SUCCESS_CODE, so a connect timeout code can be told from success by value
	 * alone.
	 */
	public final static int CONNECTTIMEOUTEXCEPTION_CODE = 14000;

	public final static String IOEXCEPTION_INFOR = "服务器连接超时!";
	public final static int IOEXCEPTION_CODE = 11000;

	public final static String JSONPARSEEXCEPTION_INFOR = "服务器连接超时!";
	public final static int JSONPARSEEXCEPTION_CODE = 12000;

}

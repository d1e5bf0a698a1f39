/*
 * Sets up one shared asynchronous HTTP client with the app's user agent and posts API calls
 * through it. It also computes the MD5 strings used for passwords. The static fields read the
 * application's resources when the class loads, so AppContext must already exist by then.
 */
package com.brimenix.strb.api;

import android.content.Context;

import com.brimenix.strb.AppContext;
import com.brimenix.strb.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 服务器地址和 HTTP 客户端。地址是字符串资源 server_address（如 http://127.0.0.1:8090/）：
 * 接口在 BASE_URL（地址 + "api/"）下，图片和网页里的相对链接按 IMG_BASE_URL（地址本身）解析。
 */
public class ApiHttpClient {

	/**
	 * Resolved once at class load from the application's resources.
	 */
	public static final String IMG_BASE_URL = AppContext.getInstance().getString(R.string.server_address);

	public static final String BASE_URL = IMG_BASE_URL + "api/";

	/**
	 * One client is shared by all requests; its default context becomes the parent of each
	 * per-request context below.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		/**
		 * 每个请求用自己的 HttpContext（共用的那个作父级）：共用时并发的请求会从中取到别的请求
		 * 已经释放的连接，请求失败
		 */
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
			return super.sendRequest(httpClient, new BasicHttpContext(httpContext), request, contentType, handler, context);
		}
	};

	static {
		// Runs once, after the client above is created, so every request carries the same user
		// agent.
		client.setUserAgent(ApiClientHelper.getUserAgent(AppContext.getInstance()));
	}

	/**
	 * POST 表单到 BASE_URL + call，例如 post("login", params, handler)
	 */
	public static void post(String call, RequestParams params, AsyncHttpResponseHandler handler) {
		// The handler receives the response asynchronously; this method returns as soon as the
		// request is queued.
		client.post(BASE_URL + call, params, handler);
	}

	/**
	 * UTF-8 字节的 MD5，32 位小写十六进制；null 当作空串
	 */
	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest((s == null ? "" : s).getBytes("UTF-8"));
			// Signum 1 makes the digest a positive number, and %032x pads with leading zeros, so
			// the result is always exactly 32 characters.
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

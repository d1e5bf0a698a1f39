/*
 * Wraps each server call as a static method that builds form parameters and posts them through
 * ApiHttpClient, leaving the response to the handler the caller passes in. All requests go through
 * params, which reads login state from AppContext at call time, so a call made after logout goes
 * without uid and pwd. Beans are turned into JSON strings before sending. The two payment-SDK
 * helpers work differently: they run on a new thread and report through an android Handler message
 * instead of an HTTP handler.
 */
package com.brimenix.strb.api.remote;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.brimenix.strb.AppContext;
import com.brimenix.strb.api.ApiHttpClient;
import com.brimenix.strb.bean.CartProduct;
import com.brimenix.strb.bean.DeliveryInfo;
import com.brimenix.strb.bean.InvestHolder;
import com.brimenix.strb.bean.OrderConfirm;
import com.brimenix.strb.bean.Roomer;
import com.brimenix.strb.bean.User;
import com.brimenix.strb.util.ParseUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.List;
import java.util.Locale;

import static com.brimenix.strb.api.ApiHttpClient.post;

/**
 * 服务器接口。每个方法 POST 到 BASE_URL + 方法名，参数是表单项；登录后每次都带上 uid 和
 * pwd（登录密码的 MD5）。密码类参数都只发送 MD5；对象和列表参数以 JSON 字符串发送。
 * 返回 {"ret":int,"msg":String,"data":...}，ret 1 表示成功，ret 3 表示登录信息不对。
 */
public class StrbApi {

	/** 键值成对，值为 null 的项不发送 */
	private static RequestParams params(Object... kv) {
		RequestParams p = new RequestParams();
		AppContext ac = AppContext.getInstance();
		// Credentials are read fresh on every call. The stored password is decoded by getLoginUser
		// and hashed here, so the plain value is never placed in a request.
		if (ac.isLogin()) {
			p.put("uid", ac.getLoginUid());
			p.put("pwd", ApiHttpClient.md5(ac.getLoginUser().getPwd()));
		}
		// Arguments are read as key, value pairs, so their count must be even. Example:
		// params("page", 2, "parentId", null) sends page="2" and leaves parentId out.
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				// Every value goes as text from String.valueOf. Booleans become "true" or "false",
				// and a double such as 12.5 becomes "12.5".
				p.put((String) kv[i], String.valueOf(kv[i + 1]));
			}
		}
		return p;
	}

	private static String md5OrNull(String s) {
		// Null and empty both give null, which params then drops, so an optional password is left
		// out of the form.
		return s == null || s.isEmpty() ? null : ApiHttpClient.md5(s);
	}

	// ---------- 账户 ----------

	public static void login(String phone, String pwd, AsyncHttpResponseHandler h) {
		// Sends the phone and the MD5 of the typed password. If a user is already logged in,
		// params adds that user's uid and pwd as well.
		post("login", params("phone", phone, "pwd", ApiHttpClient.md5(pwd)), h);
	}

	/** 把这台设备登记为登录用户的推送目标，不关心结果 */
	public static void registerPush() {
		// Both callbacks are empty, so the outcome is ignored. The app id comes from getAppId,
		// which creates and saves it the first time.
		post("registerPush", params("appId", AppContext.getInstance().getAppId()), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/** codeType：1 注册，2 重置登录密码，3 重置支付密码 */
	public static void sendVerifyCode(String phone, int codeType, AsyncHttpResponseHandler h) {
		// The codeType int goes as decimal text, e.g. 2 as "2".
		post("sendVerifyCode", params("phone", phone, "codeType", codeType), h);
	}

	public static void registerUser(String phone, String verifyCode, String pwd, AsyncHttpResponseHandler h) {
		// The chosen password is sent under newPwd, hashed like every other password field.
		post("registerUser", params("phone", phone, "verifyCode", verifyCode, "newPwd", ApiHttpClient.md5(pwd)), h);
	}

	/** pwdType：1 登录密码，2 支付密码 */
	public static void forgetPwd(String phone, String verifyCode, int pwdType, String newPwd, AsyncHttpResponseHandler h) {
		// pwdType selects which password is reset. newPwd is hashed the same way for both types.
		post("forgetPwd", params("phone", phone, "verifyCode", verifyCode, "pwdType", pwdType,
				"newPwd", ApiHttpClient.md5(newPwd)), h);
	}

	/** agreementType：1 用户协议，其它为会员卡协议 */
	public static void getProtocol(int agreementType, AsyncHttpResponseHandler h) {
		post("getProtocol", params("agreementType", agreementType), h);
	}

	public static void getUserInfo(AsyncHttpResponseHandler h) {
		post("getUserInfo", params(), h);
	}

	/** 用户资料以 JSON 发送，不含密码 */
	public static void setUserInfo(User user, AsyncHttpResponseHandler h) {
		String pwd = user.getPwd();
		// pwd is cleared only while the user is serialized and is restored right after, so the
		// caller's object keeps it.
		user.setPwd(null);
		String json = ParseUtils.toJsonString(user);
		user.setPwd(pwd);
		post("setUserInfo", params("user", json), h);
	}

	public static void sendFeedback(String content, AsyncHttpResponseHandler h) {
		post("sendFeedback", params("content", content), h);
	}

	public static void isPayAccountOpened(AsyncHttpResponseHandler h) {
		post("isPayAccountOpened", params(), h);
	}

	public static void openPayAccount(String userName, String pwd, String payPwd, AsyncHttpResponseHandler h) {
		// The login password is optional: a null or empty value is left out through md5OrNull. The
		// pay password is always hashed and sent.
		post("openPayAccount", params("userName", userName, "loginPwd", md5OrNull(pwd), "payPwd", ApiHttpClient.md5(payPwd)), h);
	}

	public static void getBalance(AsyncHttpResponseHandler h) {
		post("getBalance", params(), h);
	}

	public static void getScore(AsyncHttpResponseHandler h) {
		post("getScore", params(), h);
	}

	/** 充值：生成一笔交易，支付确认后才入账 */
	public static void charge(double amount, String payBank, AsyncHttpResponseHandler h) {
		// amount is sent as plain double text, e.g. 100.0 as "100.0", not rounded to two decimals.
		post("charge", params("amount", amount, "payBank", payBank), h);
	}

	public static void getTicketList(int page, AsyncHttpResponseHandler h) {
		// page always goes as text; only credentials are added besides it.
		post("getTicketList", params("page", page), h);
	}

	public static void getMemberList(AsyncHttpResponseHandler h) {
		post("getMemberList", params(), h);
	}

	// ---------- 首页、消息、资讯 ----------

	public static void getMainPageInfo(AsyncHttpResponseHandler h) {
		post("getMainPageInfo", params(), h);
	}

	public static void getNewMessageCount(AsyncHttpResponseHandler h) {
		post("getNewMessageCount", params(), h);
	}

	public static void getMessageList(int page, AsyncHttpResponseHandler h) {
		post("getMessageList", params("page", page), h);
	}

	/** parentId 为 null 时取顶级分类 */
	public static void getNewsCategoryList(String parentId, AsyncHttpResponseHandler h) {
		// A null parentId is dropped by params, so the request carries no parentId key at all
		// rather than an empty value.
		post("getNewsCategoryList", params("parentId", parentId), h);
	}

	public static void getNewsList(String categoryId, int page, AsyncHttpResponseHandler h) {
		// categoryId is left out when null; page is always sent.
		post("getNewsList", params("categoryId", categoryId, "page", page), h);
	}

	public static void getNewsInfo(String id, AsyncHttpResponseHandler h) {
		post("getNewsInfo", params("id", id), h);
	}

	// ---------- 商品、购物车 ----------

	/** 商品分类；parentId 为 null 时取顶级分类 */
	public static void getCategoryList(String parentId, AsyncHttpResponseHandler h) {
		post("getCategoryList", params("parentId", parentId), h);
	}

	public static void getProductList(String categoryId, String searchKey, int page, AsyncHttpResponseHandler h) {
		// A null categoryId or searchKey is omitted, so the request carries only the filters that
		// are set.
		post("getProductList", params("categoryId", categoryId, "searchKey", searchKey, "page", page), h);
	}

	public static void getProductDetail(String productId, AsyncHttpResponseHandler h) {
		post("getProductDetail", params("productId", productId), h);
	}

	/** values：按规格组顺序选中的值，逗号分隔，如 "红色,L" */
	public static void getProductSpecInfo(String productId, String values, AsyncHttpResponseHandler h) {
		post("getProductSpecInfo", params("productId", productId, "values", values), h);
	}

	/** spec："组:值,组:值" */
	public static void addCartItem(String productId, int quantity, String spec, AsyncHttpResponseHandler h) {
		// quantity is always sent; a null spec is left out.
		post("addCartItem", params("productId", productId, "quantity", quantity, "spec", spec), h);
	}

	public static void getCartList(AsyncHttpResponseHandler h) {
		post("getCartList", params(), h);
	}

	public static void updateCartItem(String cartItemId, int quantity, AsyncHttpResponseHandler h) {
		// The cart entry id is sent under the key id.
		post("updateCartItem", params("id", cartItemId, "quantity", quantity), h);
	}

	public static void deleteCartItem(List<CartProduct> items, AsyncHttpResponseHandler h) {
		// The whole list is sent as one JSON array under items. This acts only on the server cart;
		// AppContext keeps its own local list.
		post("deleteCartItem", params("items", ParseUtils.toJsonString(items)), h);
	}

	// ---------- 收货地址、入住人、房间 ----------

	/** onlyDefault 为 true 时只取默认地址 */
	public static void getDeliveryAddress(boolean onlyDefault, AsyncHttpResponseHandler h) {
		// The flag goes as "true" or "false".
		post("getDeliveryAddress", params("onlyDefault", onlyDefault), h);
	}

	/** 没有 id 时新增，否则修改 */
	public static void addModifyDeliveryInfo(DeliveryInfo info, AsyncHttpResponseHandler h) {
		// The same request is sent for add and modify; only the id inside the JSON tells them
		// apart.
		post("addModifyDeliveryInfo", params("info", ParseUtils.toJsonString(info)), h);
	}

	public static void deleteDeliveryInfo(String id, AsyncHttpResponseHandler h) {
		post("deleteDeliveryInfo", params("id", id), h);
	}

	/** parentId 为 null 时取省一级 */
	public static void getArea(String parentId, AsyncHttpResponseHandler h) {
		// A null parentId is left out of the form, as params drops null values.
		post("getArea", params("parentId", parentId), h);
	}

	public static void getRoomer(boolean onlyDefault, AsyncHttpResponseHandler h) {
		post("getRoomer", params("onlyDefault", onlyDefault), h);
	}

	public static void addModifyRoomerInfo(Roomer roomer, AsyncHttpResponseHandler h) {
		// The roomer is serialized whole into one JSON field named info.
		post("addModifyRoomerInfo", params("info", ParseUtils.toJsonString(roomer)), h);
	}

	public static void deleteRoomer(String id, AsyncHttpResponseHandler h) {
		post("deleteRoomer", params("id", id), h);
	}

	public static void getRoomCategory(AsyncHttpResponseHandler h) {
		post("getRoomCategory", params(), h);
	}

	/** page 从 0 开始 */
	public static void getRoomList(String categoryId, String date, int page, AsyncHttpResponseHandler h) {
		// A null categoryId or date is omitted; page is always sent.
		post("getRoomList", params("categoryId", categoryId, "date", date, "page", page), h);
	}

	// ---------- 下单、支付 ----------

	/** ids：购物车项 id，逗号分隔 */
	public static void getOrderConfirmInfo(String ids, AsyncHttpResponseHandler h) {
		post("getOrderConfirmInfo", params("ids", ids), h);
	}

	public static void getOrderSingleConfirmInfo(String productId, String spec, int quantity, int bookRoomDay,
												 AsyncHttpResponseHandler h) {
		// bookRoomDay and quantity are ints, so both are always in the form.
		post("getOrderSingleConfirmInfo", params("productId", productId, "spec", spec, "quantity", quantity,
				"bookRoomDay", bookRoomDay), h);
	}

	/** 购物车下单：确认过的整单（含各组选中的配送方式）以 JSON 发送 */
	public static void generateOrder(OrderConfirm order, String addressId, AsyncHttpResponseHandler h) {
		// The order goes as one JSON string, and a null addressId is dropped.
		post("generateOrder", params("order", ParseUtils.toJsonString(order), "addressId", addressId), h);
	}

	/** 单个商品或房间下单；receiverId 是收货地址或入住人 id，房间没有 feeId */
	public static void generateSingleOrder(String productId, String spec, int quantity, int bookRoomDay, String receiverId,
										   String feeId, InvestHolder investHolder, AsyncHttpResponseHandler h) {
		// investHolder is turned into JSON only when present. A null holder, feeId or receiverId
		// is left out of the form.
		post("generateSingleOrder", params("productId", productId, "spec", spec, "quantity", quantity,
				"bookRoomDay", bookRoomDay, "receiverId", receiverId, "feeId", feeId,
				"investHolder", investHolder == null ? null : ParseUtils.toJsonString(investHolder)), h);
	}

	/**
	 * payMethod：""、"SETTLEMENT"（余额）、"POINT"（积分）或 "POINT,SETTLEMENT"；剩余部分用 payBank
	 * （"ALIPAY"、"EKE" 卡、"weixin"）支付
	 */
	public static void payOrder(String sellerId, double price, String payWay, String payPwd, String payBank,
								String orderSn, String payMethod, AsyncHttpResponseHandler h) {
		// price is sent as raw double text, and an empty or null pay password is omitted through
		// md5OrNull. payWay, payBank, orderSn and payMethod are sent only when not null.
		post("payOrder", params("sellerId", sellerId, "price", price, "payWay", payWay, "payPwd", md5OrNull(payPwd),
				"payBank", payBank, "orderSn", orderSn, "payMethod", payMethod), h);
	}

	public static void cardPay(String tranSn, String cardNo, String pwd, AsyncHttpResponseHandler h) {
		// The card password goes under cardPwd and is always hashed; tranSn names the transaction
		// being paid.
		post("cardPay", params("tranSn", tranSn, "cardNo", cardNo, "cardPwd", ApiHttpClient.md5(pwd)), h);
	}

	/** 在后台线程问支付宝是否可用，结果以 what 2、obj Boolean 交给 handler */
	public static void checkAlipay(final Activity activity, final Handler handler) {
		// The SDK call runs on its own thread, and the message is delivered on the handler's
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// what 2 tells this result apart from alipay's what 1 when both use one handler.
				msg.what = 2;
				// obj holds the Boolean returned by checkAccountIfExist, which the receiver has to
				// cast.
				msg.obj = new PayTask(activity).checkAccountIfExist();
				handler.sendMessage(msg);
			}
		}).start();
	}

	/** 在后台线程调支付宝支付，结果字符串以 what 1 交给 handler */
	public static void alipay(final Activity activity, String subject, String body, double amount, String tranSn,
							  final Handler handler) {
		// Each field is wrapped in double quotes and joined with &. The amount is fixed to two
		// decimals with Locale.US, so the separator is always a dot, e.g. 12.5 becomes "12.50".
		final String orderInfo = "out_trade_no=\"" + tranSn + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + String.format(Locale.US, "%.2f", amount) + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				// The string returned by pay is handed over unparsed, and reading its status is
				// left to the handler.
				msg.obj = new PayTask(activity).pay(orderInfo, true);
				handler.sendMessage(msg);
			}
		}).start();
	}

	// ---------- 订单、售后 ----------

	/**
	 * orderItemType：0 全部，1 商品，2 房间；orderType：0 全部，1 待付款，2 待发货，3 待收货，4 已完成；
	 * orderId 为 null 时不限；page 从 1 开始，小于 1 时不分页
	 */
	public static void getOrderList(int orderItemType, int orderType, String orderId, int page, AsyncHttpResponseHandler h) {
		// Every argument except a null orderId is sent, including a page below 1.
		post("getOrderList", params("orderItemType", orderItemType, "orderType", orderType, "orderId", orderId,
				"page", page), h);
	}

	public static void cancelOrder(String orderId, AsyncHttpResponseHandler h) {
		// Only the order id and credentials go in the form.
		post("cancelOrder", params("orderId", orderId), h);
	}

	public static void confirmOrderReceive(String orderId, AsyncHttpResponseHandler h) {
		post("confirmOrderReceive", params("orderId", orderId), h);
	}

	public static void refund(String orderItemId, String reason, String memo, AsyncHttpResponseHandler h) {
		// reason and memo are dropped from the form when null.
		post("refund", params("orderItemId", orderItemId, "reason", reason, "memo", memo), h);
	}

	public static void cancelRefund(String orderItemId, AsyncHttpResponseHandler h) {
		post("cancelRefund", params("orderItemId", orderItemId), h);
	}

	public static void getRefundInfo(String orderItemId, AsyncHttpResponseHandler h) {
		post("getRefundInfo", params("orderItemId", orderItemId), h);
	}

	/** 退货寄回：退款单 id、寄件地址 id、快递公司 id、运单号、备注 */
	public static void reship(String refundId, String deliveryInfoId, String companyId, String trackingNo, String memo,
							  AsyncHttpResponseHandler h) {
		// deliveryInfoId is sent under the key addressId, and any null value among these is left
		// out.
		post("reship", params("refundId", refundId, "addressId", deliveryInfoId, "companyId", companyId,
				"trackingNo", trackingNo, "memo", memo), h);
	}

	public static void getDeliveryCompany(AsyncHttpResponseHandler h) {
		// No extra parameters; the credentials from params are the whole form when logged in.
		post("getDeliveryCompany", params(), h);
	}
}

/*
 * Holds process-wide state: onCreate stores this object and an image loader in static fields, and
 * every other method reads or writes one private preferences file. The login user is kept as
 * separate entries (uid, the user as JSON without password, the encoded password), and
 * getLoginUser joins them back together. The local cart is one JSON list under a single key. Each
 * cart method loads the whole list, changes it and writes all of it back. The static helpers reach
 * the application through the static field, so they depend on onCreate having run.
 */
package com.brimenix.strb;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.brimenix.strb.bean.CartProduct;
import com.brimenix.strb.bean.User;
import com.brimenix.strb.util.CyptoUtils;
import com.brimenix.strb.util.ParseUtils;
import com.brimenix.strb.util.StringUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import org.kymjs.kjframe.KJBitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * 全局应用程序类：登录用户、设备上保存的配置、本地购物车
 */
public class AppContext extends Application {

	/** 验证码重发的等待秒数 */
	private static final int VERIFY_CODE_INTERVAL = 60;

	/**
	 * Null until onCreate runs; getInstance and the static toast helpers read it.
	 */
	private static AppContext instance;

	/**
	 * Shared image loader, created once in onCreate; list adapters copy it into a field when they
	 * are constructed.
	 */
	public static KJBitmap kjb;

	private SharedPreferences mPrefs;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		kjb = new KJBitmap();
		// Settings, login data, the local cart and the app id all live in this one private file.
		mPrefs = getSharedPreferences("strb", Context.MODE_PRIVATE);
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static boolean isDebug() {
		return false;
	}

	public static void showToast(int resId) {
		// Resolves the string resource through the application context, so it works from any
		// screen.
		showToast(instance.getString(resId));
	}

	public static void showToast(String msg) {
		Toast.makeText(instance, msg, Toast.LENGTH_LONG).show();
	}

	public static void showToastShort(int resId) {
		showToastShort(instance.getString(resId));
	}

	public static void showToastShort(String msg) {
		Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
	}

	public String getProperty(String key) {
		return mPrefs.getString(key, null);
	}

	public void setProperties(Properties ps) {
		SharedPreferences.Editor editor = mPrefs.edit();
		// Every property is written as a string through one editor, and apply commits them
		// together in memory, with the disk write happening asynchronously.
		for (String key : ps.stringPropertyNames()) {
			editor.putString(key, ps.getProperty(key));
		}
		editor.apply();
	}

	/**
	 * 保存登录用户；新用户没有给出的项（如服务器返回的用户资料里没有密码）保留原值
	 */
	public void saveUserInfo(User user) {
		// Loading the old user first lets fields missing from the new one fall back. A server
		// profile without a uid or password keeps the stored ones. When nothing is stored, old is
		// a fresh empty User.
		User old = getLoginUser();
		// The uid may arrive in either userId or id, and userId wins. Both fields are then set to
		// the chosen value so later code can read either one.
		String uid = !StringUtils.isEmpty(user.getUserId()) ? user.getUserId() : user.getId();
		if (StringUtils.isEmpty(uid)) {
			uid = old.getUserId();
		}
		user.setId(uid);
		user.setUserId(uid);
		// Example: a profile fetched from the server has pwd null, so the password saved at login
		// is kept and encoded again below.
		String pwd = user.getPwd() != null ? user.getPwd() : old.getPwd();
		Properties ps = new Properties();
		ps.setProperty("user.uid", uid);
		// 密码只以加密形式保存在 user.pwd
		user.setPwd(null);
		// pwd was cleared just before this so the plain password stays out of user.info. The next
		// line restores it, leaving the caller's object unchanged.
		ps.setProperty("user.info", ParseUtils.toJsonString(user));
		user.setPwd(pwd);
		// The telephone is preferred as the account name. If neither is set, the stored account
		// entry is left as it was.
		String account = user.getTelephone() != null ? user.getTelephone() : user.getUserName();
		if (account != null) {
			ps.setProperty("user.account", account);
		}
		if (pwd != null) {
			ps.setProperty("user.pwd", CyptoUtils.encode("strb", pwd));
		}
		setProperties(ps);
	}

	/**
	 * 未登录时返回一个空的用户
	 */
	public User getLoginUser() {
		User user = ParseUtils.parseObj(getProperty("user.info"), User.class);
		// A null parse result is the logged-out case and gives an empty User rather than null.
		if (user == null) {
			return new User();
		}
		// The password comes from its own encoded entry, because user.info is always saved without
		// it.
		user.setPwd(CyptoUtils.decode("strb", getProperty("user.pwd")));
		return user;
	}

	public String getLoginUid() {
		return getProperty("user.uid");
	}

	public boolean isLogin() {
		// Login state depends only on the uid entry, so removing it in Logout is what makes this
		// false.
		return !StringUtils.isEmpty(getLoginUid());
	}

	/**
	 * 退出登录；账号和密码保留，登录页用它们预填
	 */
	public void Logout() {
		// With user.info gone, getLoginUser returns an empty User even though user.account and
		// user.pwd are still stored.
		mPrefs.edit().remove("user.uid").remove("user.info").apply();
	}

	/**
	 * 距离可以重新发送验证码还有多少秒，0 表示可以发送
	 */
	public int getSendVerifyCodeInterval() {
		long sent = mPrefs.getLong("verify.code.sent", 0);
		// Example: a code sent 25 s ago gives 60 - 25 = 35. No stored time (0) or a negative
		// elapsed time (clock set back) gives 0, so sending is allowed.
		long passed = (System.currentTimeMillis() - sent) / 1000;
		return passed >= VERIFY_CODE_INTERVAL || passed < 0 ? 0 : (int) (VERIFY_CODE_INTERVAL - passed);
	}

	public void setVerifyCodeSent() {
		mPrefs.edit().putLong("verify.code.sent", System.currentTimeMillis()).apply();
	}

	public List<CartProduct> getLocalCart() {
		String json = getProperty("cart.local");
		List<CartProduct> cart = json == null ? null
				: ParseUtils.<List<CartProduct>>parseTypeRef(json, new TypeReference<List<CartProduct>>() {});
		// Callers get a list in every case: it is empty when nothing is stored or parsing yields
		// null.
		return cart != null ? cart : new ArrayList<CartProduct>();
	}

	private void saveLocalCart(List<CartProduct> cart) {
		mPrefs.edit().putString("cart.local", ParseUtils.toJsonString(cart)).apply();
	}

	/**
	 * 同一商品同一规格的加入数量，否则加一项
	 */
	public void addLocalCart(CartProduct product) {
		// Example: adding quantity 2 of an item already in the cart with quantity 3 and the same
		// spec leaves one entry with quantity 5.
		List<CartProduct> cart = getLocalCart();
		int i = indexOf(cart, product);
		if (i >= 0) {
			cart.get(i).setQuantity(cart.get(i).getQuantity() + product.getQuantity());
		} else {
			cart.add(product);
		}
		saveLocalCart(cart);
	}

	public void updateLocalCart(CartProduct product) {
		// Replaces the matching entry with the given object. An item not in the cart is ignored
		// and nothing is written.
		List<CartProduct> cart = getLocalCart();
		int i = indexOf(cart, product);
		if (i >= 0) {
			cart.set(i, product);
			saveLocalCart(cart);
		}
	}

	public void deleteLocalCart(List<CartProduct> products) {
		List<CartProduct> cart = getLocalCart();
		// Each product is looked up again after earlier removals, so shifting indexes do not
		// matter; products not found are skipped.
		for (CartProduct product : products) {
			int i = indexOf(cart, product);
			if (i >= 0) {
				cart.remove(i);
			}
		}
		saveLocalCart(cart);
	}

	private static int indexOf(List<CartProduct> cart, CartProduct product) {
		// Entries match on the id joined with the spec string, so two specs of one product are
		// separate cart entries.
		String key = product.getId() + StringUtils.getSpecStr(product.getSpec());
		for (int i = 0; i < cart.size(); i++) {
			if (key.equals(cart.get(i).getId() + StringUtils.getSpecStr(cart.get(i).getSpec()))) {
				return i;
			}
		}
		return -1;
	}

	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Returned instead of throwing, so callers see default field values rather than an
			// exception.
			return new PackageInfo();
		}
	}

	/**
	 * 客户端唯一标识，第一次取时生成并保存
	 */
	public String getAppId() {
		String id = getProperty("app.id");
		// Generated only on the first call; later calls read the saved id for as long as the
		// preferences file keeps it.
		if (id == null) {
			id = UUID.randomUUID().toString();
			mPrefs.edit().putString("app.id", id).apply();
		}
		return id;
	}
}

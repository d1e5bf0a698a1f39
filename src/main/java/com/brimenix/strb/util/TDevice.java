/*
 * Device helpers: the app's version name, whether the active network is connected, and hiding the
 * soft keyboard for a view's window.
 */
package com.brimenix.strb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brimenix.strb.AppContext;

/**
 * 设备相关工具类
 */
public class TDevice {

    public static String getVersionName() {
        return AppContext.getInstance().getPackageInfo().versionName;
    }

    /**
     * True when the active network is connected.
     */
    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, NetworkInfo is null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the window that holds the given view, so the view must be
        // attached; flags are 0.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

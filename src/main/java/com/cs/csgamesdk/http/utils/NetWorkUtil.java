/*
 * Names the connection type of the active network.
 */
package com.cs.csgamesdk.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetWorkUtil {

	/** "WIFI"、移动网络子类型名（取不到时 "MOBILE"），无网络时 "NONE" */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as no network, as does an active network that is
		// not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// Every connected type other than Wi-Fi lands here, returning its subtype name such as
		// LTE, or MOBILE when that is empty.
		String subtype = info.getSubtypeName();
		return TextUtils.isEmpty(subtype) ? "MOBILE" : subtype;
	}
}

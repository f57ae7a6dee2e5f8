/** Stand-in for an ad platform's register report: only logs the event. */
package com.cs.csgamesdk.util;

import android.util.Log;

public class BaiduDataUtils {
	private static final String TAG = "BaiduDataUtils";

	public static void onBaiduSdkRegister() {
		Log.i(TAG, "register");
	}
}

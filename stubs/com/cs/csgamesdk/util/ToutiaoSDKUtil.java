/** Stand-in for an ad platform's register report: only logs the event. */
package com.cs.csgamesdk.util;

import android.util.Log;

public class ToutiaoSDKUtil {
	private static final String TAG = "ToutiaoSDKUtil";

	public static void collectToutiaoRegister(String userName) {
		Log.i(TAG, "register: " + userName);
	}
}

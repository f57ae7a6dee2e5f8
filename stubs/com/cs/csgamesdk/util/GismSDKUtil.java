/** Stand-in for an ad platform's register report: only logs the event. */
package com.cs.csgamesdk.util;

import android.util.Log;

public class GismSDKUtil {
	private static final String TAG = "GismSDKUtil";

	public static void logRegister(String type) {
		Log.i(TAG, "register: " + type);
	}
}

/** Stand-in for an ad platform's register report: only logs the event. */
package com.cs.csgamesdk.util;

import android.util.Log;

public class KuaishouSDKUtil {
	private static final String TAG = "KuaishouSDKUtil";

	public static void logRegister() {
		Log.i(TAG, "register");
	}
}

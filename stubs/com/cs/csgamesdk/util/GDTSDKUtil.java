/** Stand-in for an ad platform's register report: only logs the event. */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

public class GDTSDKUtil {
	private static final String TAG = "GDTSDKUtil";

	public static void logRegister(Context context) {
		Log.i(TAG, "register");
	}
}

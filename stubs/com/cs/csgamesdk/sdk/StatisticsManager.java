/** Stand-in for the sign-in SDK's ad attribution: there is none here, so both values are empty. */
package com.cs.csgamesdk.sdk;

import android.content.Context;

public class StatisticsManager {

	public static String getReferer(Context context) {
		return "";
	}

	public static String getAdParam(Context context) {
		return "";
	}
}

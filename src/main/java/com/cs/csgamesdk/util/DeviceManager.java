/*
 * Single shared instance that reads the device IMEI.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceManager {
	private static final DeviceManager INSTANCE = new DeviceManager();

	public static DeviceManager getInstance() {
		return INSTANCE;
	}

	/** 设备 IMEI；没有权限或取不到时返回 "" */
	public String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return "";
		}
		try {
			// API 26 and later use getImei, older ones getDeviceId; without the phone-state
			// permission the call throws SecurityException, which yields "" like a null IMEI.
			String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}
}

/*
 * Judges from Build fields whether the device looks like an emulator and reports the answer
 * through a callback.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Build;

/**
 * 根据 Build 信息判断是否运行在模拟器上，模拟器上限制注册。
 */
public class EmulatorDetector {

	public interface DetectCallback {
		void hasLimited(boolean limited);
	}

	public static void isRegisterLimited(Context context, DetectCallback callback) {
		// The callback runs at once on the caller's thread, before isRegisterLimited returns.
		callback.hasLimited(isEmulator());
	}

	private static boolean isEmulator() {
		// String.valueOf turns a null field into "null", so the checks cannot throw; all
		// comparisons are case-sensitive.
		String fingerprint = String.valueOf(Build.FINGERPRINT);
		String hardware = String.valueOf(Build.HARDWARE);
		String model = String.valueOf(Build.MODEL);
		return fingerprint.startsWith("generic")
				|| fingerprint.contains("emulator")
				|| fingerprint.contains("sdk_gphone")
				|| hardware.equals("goldfish")
				|| hardware.equals("ranchu")
				|| model.contains("Emulator")
				|| model.contains("Android SDK built for");
	}
}

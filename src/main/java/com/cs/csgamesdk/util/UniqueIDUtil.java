/*
 * Device identifier kept in private SharedPreferences.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 取不到 IMEI 时使用的设备标识：首次生成随机 UUID 并保存，之后一直返回同一个。
 */
public class UniqueIDUtil {
	private static final String PREFS_NAME = "cs_unique_id";
	private static final String KEY_UNIQUE_ID = "unique_id";

	public static String getUniqueId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String id = sp.getString(KEY_UNIQUE_ID, null);
		// Missing and empty stored values both lead to a new UUID; apply updates the in-memory
		// copy at once, so an immediate second call returns the same id.
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			sp.edit().putString(KEY_UNIQUE_ID, id).apply();
		}
		return id;
	}
}

/*
 * Maps a resource name to its id in the host app's package at run time.
 */
package com.cs.csgamesdk.util;

import android.content.Context;

/**
 * 按名字查找资源 id（SDK 以源码或 jar 形式接入时没有自己的 R 类）。
 */
public class ResourceUtil {

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	private static int getIdentifier(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists, so a mistyped
		// name surfaces only when the id is used.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

/*
 * Turns a parameter map into a form body string.
 */
package com.cs.csgamesdk.http.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

	/** 拼成 k=v&k2=v2 形式，键和值按 UTF-8 做 URL 编码 */
	public static String prepareParam(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// The & goes before every entry but the first, so one entry gives k=v and an empty
				// map gives an empty body.
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value is sent empty, e.g. {a=null} becomes a=; entries follow the map's
				// own iteration order.
				Object value = entry.getValue();
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not expected to throw.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}

/** Stand-in for the sign-in SDK's OAID holder: keeps the device OAID, empty until one is known. */
package com.cs.csgamesdk.util;

public class OaIdUtils {
	private static String sOaid = "";

	public static String getOAID() {
		return sOaid;
	}
}

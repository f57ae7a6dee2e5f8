/*
 * Receives a request outcome: the body text on success, onCancel on cancel or failure.
 */
package com.cs.csgamesdk.http.utils;

public interface CSMasterHttpCallBack {
	void onResponse(String data);

	void onCancel();
}

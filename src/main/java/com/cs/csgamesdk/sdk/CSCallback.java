/*
 * Generic result callback: onSuccess carries a T, onFailure carries nothing.
 */
package com.cs.csgamesdk.sdk;

public interface CSCallback<T> {
	void onSuccess(T t);

	void onFailure();
}

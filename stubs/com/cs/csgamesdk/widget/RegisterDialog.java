/** Stand-in for the sign-in SDK's fast-register screen: a line of text; cancelling it reports a failure. */
package com.cs.csgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;

public class RegisterDialog extends Dialog {
	private CSCallback<LoginResponse> mCallback;

	public RegisterDialog(Context context) {
		super(context);
	}

	public void setCallback(CSCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(getContext());
		text.setText("快速注册");
		setContentView(text);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mCallback != null) {
					mCallback.onFailure();
				}
			}
		});
	}
}

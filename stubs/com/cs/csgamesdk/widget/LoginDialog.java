/**
 * Stand-in for the sign-in SDK's login screen: shows the handed account's user name and a
 * "登录" button; logging in (by the button, or at once when auto-login is on) reports a
 * LoginResponse with a fresh token, and cancelling reports a failure.
 */
package com.cs.csgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;

import java.util.UUID;

public class LoginDialog extends Dialog {
	private boolean mIsAutoLogin;
	private CSCallback<LoginResponse> mCallback;
	private Account mAccount;

	public LoginDialog(Context context) {
		super(context);
	}

	public void setIsAutoLogin(boolean isAutoLogin) {
		mIsAutoLogin = isAutoLogin;
	}

	public void setCallback(CSCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	public void setIsRegister(boolean isRegister) {
		// The stand-in shows the same screen after a registration.
	}

	public void setLastLoginAccount(Account account) {
		mAccount = account;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView userName = new TextView(getContext());
		userName.setText(mAccount == null ? "" : mAccount.getUserName());
		layout.addView(userName);
		Button login = new Button(getContext());
		login.setText("登录");
		login.setEnabled(mAccount != null);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		layout.addView(login);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mCallback != null) {
					mCallback.onFailure();
				}
			}
		});
	}

	@Override
	public void show() {
		super.show();
		if (mIsAutoLogin && mAccount != null) {
			login();
		}
	}

	private void login() {
		if (mCallback != null) {
			mCallback.onSuccess(new LoginResponse(mAccount.getUserName(),
					UUID.randomUUID().toString(), System.currentTimeMillis() / 1000));
		}
		dismiss();
	}
}

/*
 * Runs a countdown on a Button, keeping it disabled while counting.
 */
package com.cs.csgamesdk.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数。
 */
public class AuthCodeTimer extends CountDownTimer {
	private final Button mButton;

	public AuthCodeTimer(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		mButton = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mButton.setEnabled(false);
		// Integer division floors, so 59999 ms left shows 59s; the first tick comes right after
		// start, disabling the button at once.
		mButton.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		mButton.setEnabled(true);
		mButton.setText("重新获取");
	}
}

/*
 * Static helpers with no shared state: regex checks on form input, a short Toast, and an account
 * file writer.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CommonUtil {

	/** 大陆手机号：11 位，1 开头，第二位 3-9 */
	public static boolean isPhoneNumber(String phone) {
		// matches needs the whole string to fit, so a 12-digit number or one with a +86 prefix
		// fails, and so does 12345678901 on its second digit.
		return phone != null && phone.matches("1[3-9][0-9]{9}");
	}

	/** 验证码为 4-6 位数字；不合格时自己弹出提示 */
	public static boolean checkAuthCode(Context context, String authCode) {
		// Null and empty both get the input prompt; only a present code reaches the format check,
		// so each failure shows one message.
		if (TextUtils.isEmpty(authCode)) {
			showMessage(context, "请输入验证码");
			return false;
		}
		// For example 123 and 12a4 fail here, while 1234 and 123456 pass.
		if (!authCode.matches("[0-9]{4,6}")) {
			showMessage(context, "验证码格式不正确");
			return false;
		}
		return true;
	}

	/** 密码 4-20 位字母、数字、下划线 */
	public static boolean isPasswordCorrect(String password) {
		// Only charset and length are checked: abc fails on length, abc_1 passes.
		return password != null && password.matches("[A-Za-z0-9_]{4,20}");
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** 把账号以 JSON 写到外部存储根目录下名为 key 的文件 */
	public static void saveAccount(Account account, String key) {
		File file = new File(Environment.getExternalStorageDirectory(), key);
		// For a key with slashes the parent is a subdirectory, which mkdirs creates; otherwise the
		// parent is the storage root itself.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(JSON.toJSONString(account).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// IO errors are only printed, so saveAccount returns normally either way.
			e.printStackTrace();
		}
	}
}

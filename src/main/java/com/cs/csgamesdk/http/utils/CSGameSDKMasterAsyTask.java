/*
 * Sends a form-encoded POST on a new thread and delivers the outcome on the main looper, so the
 * callback and the dialog are handled on the main thread. doPost encodes the parameters,
 * optionally shows a ProgressDialog, then starts a Thread that calls post and hands the result to
 * mMainHandler. The mCancelled flag, set by the dialog's cancel listener, is the state both sides
 * share and decides whether the result is delivered or dropped.
 */
package com.cs.csgamesdk.http.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 在后台线程发送表单 POST，结果回到主线程。
 */
public class CSGameSDKMasterAsyTask {
	/**
	 * Applied to both connect and read, so a stalled request can wait 10 s to connect and up to 10
	 * s on a read.
	 */
	private static final int TIMEOUT_MS = 10000;

	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread called doPost.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private boolean mCancelled;

	public static CSGameSDKMasterAsyTask newInstance() {
		return new CSGameSDKMasterAsyTask();
	}

	/**
	 * progressText 不为 null 时请求期间显示进度框；取消进度框会回调 onCancel()，之后的应答被丢弃。
	 * 网络错误或非 200 应答也回调 onCancel()。
	 */
	public void doPost(Context context, final String url, Map<String, Object> params,
			String progressText, boolean cancelable, final CSMasterHttpCallBack callBack) {
		// Encoded on the calling thread before the worker starts, so later changes to params do
		// not reach the request.
		final String body = HttpUtil.prepareParam(params);
		final ProgressDialog dialog;
		if (progressText != null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(progressText);
			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					mCancelled = true;
					callBack.onCancel();
				}
			});
			dialog.show();
		} else {
			dialog = null;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String data = post(url, body);
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A cancel has already called onCancel, so returning here keeps the
						// callback from also getting onResponse.
						if (mCancelled) {
							return;
						}
						if (dialog != null) {
							dialog.dismiss();
						}
						if (data == null) {
							callBack.onCancel();
						} else {
							callBack.onResponse(data);
						}
					}
				});
			}
		}).start();
	}

	/** 返回应答内容；网络错误或非 200 时返回 null */
	private static String post(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			// Any status but 200, including other 2xx codes such as 204, gives null, which doPost
			// reports as onCancel.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			// Reads 4096-byte chunks until -1 and decodes UTF-8 only at the end, so a character
			// split across chunks stays whole.
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		} finally {
			// Runs on every path, the null returns included, so each request releases its
			// connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

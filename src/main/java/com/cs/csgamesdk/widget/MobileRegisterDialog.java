/*
 * Registers an account from a mobile number, an SMS code and a password, then hands control to the
 * login dialog. It overrides BaseDialog hooks to inflate the layout, bind the views, wire the
 * listeners and prepare state (game parameters, the countdown timer and a random pre-filled
 * password). The code button posts the phone number to request a captcha and starts the timer when
 * the server accepts it. The register button runs an emulator check, validates the input,
 * RSA-encrypts the form and posts it. On success it saves the account and opens LoginDialog with
 * auto-login, and mCallback is passed on to every dialog opened from here.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.http.utils.AppUtil;
import com.cs.csgamesdk.http.utils.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.http.utils.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.utils.HttpUtil;
import com.cs.csgamesdk.http.utils.NetWorkUtil;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.BaiduDataUtils;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.EmulatorDetector;
import com.cs.csgamesdk.util.GDTSDKUtil;
import com.cs.csgamesdk.util.GismSDKUtil;
import com.cs.csgamesdk.util.KuaishouSDKUtil;
import com.cs.csgamesdk.util.OaIdUtils;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.RsaTool;
import com.cs.csgamesdk.util.ToutiaoSDKUtil;
import com.cs.csgamesdk.util.UniqueIDUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileRegisterDialog extends BaseDialog {
	private EditText mEtUserName, mEtPassword;
	private Button mBtnRegister;
	private TextView mTxtBackLogin, mTxtJQProtocol, txt_register_fast_reg;
	private TextView mTxtAgreeJQProtocol;
	private CheckBox mCbxJQProtocol;
	private CSCallback<LoginResponse> mCallback;
	/**
	 * Set only after a successful registration, then handed to LoginDialog as its default account.
	 */
	private Account mLastRegisterAccount;
	private GameParams mGameParams;
	private Button btn_mobilefindpwd_validatecode;
	private EditText et_register_auth_code;
	private Context mContext = null;
	/**
	 * Created once in processLogic with 60000 ms in total and 1000 ms ticks, bound to the code
	 * button; started only after the captcha request returns status 0.
	 */
	private AuthCodeTimer timer;
	/**
	 * Stays false until the password field is first touched, so the random pre-filled password is
	 * cleared once and later typing is left alone.
	 */
	private boolean isPassReseted;
	/**
	 * matches() needs the whole string to fit "[0-9]*", so "123" and "" return true and "12a"
	 * returns false.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	/**
	 * The context is also kept in mContext for toasts and for the dialogs opened from callbacks.
	 */
	public MobileRegisterDialog(Context context) {
		super(context, 0.9f);
		mContext = context;
	}

	/**
	 * 设置SDK与开发商APP之间的交互的桥梁
	 */
	public void setCallback(CSCallback<LoginResponse> callback) {
		this.mCallback = callback;
	}

	@Override
	public void onClick(View v) {
		// Each branch compares the clicked id with an id looked up by resource name through
		// ResourceUtil.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_register_register")) {
			// The emulator check answers through a callback; register() runs only when it reports
			// no limit, otherwise a toast is shown and the dialog stays open.
			EmulatorDetector.isRegisterLimited(getContext(), new EmulatorDetector.DetectCallback() {
				@Override
				public void hasLimited(boolean limited) {
					if (limited) {
						Toast.makeText(getContext(), "暂不支持模拟器", Toast.LENGTH_SHORT).show();
					} else {
						register();
					}
				}
			});
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_agree_jq_protocol")) {
			agreeJQProtocol();

		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_back_login")) {
			backLogin(false, false, null);
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_jq_protocol")) {
			showNoticeDialog();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_fast_reg")) {
			EmulatorDetector.isRegisterLimited(getContext(), new EmulatorDetector.DetectCallback() {
				@Override
				public void hasLimited(boolean limited) {
					if (limited) {
						Toast.makeText(getContext(), "暂不支持模拟器", Toast.LENGTH_SHORT).show();
					} else {
						// Dismisses first and gives RegisterDialog the same callback, so the game
						// still receives the login result after switching flows.
						dismiss();
						RegisterDialog dialog = new RegisterDialog(mContext);
						dialog.setCallback(mCallback);
						dialog.show();
					}
				}
			});
		}
	}

	private void showNoticeDialog() {
		Intent intent = new Intent();
		intent.setClass(getContext(), Agreement.class);
		getContext().startActivity(intent);
	}

	/**
	 * isRegister and isAutoLogin are forwarded to LoginDialog together with the account to
	 * prefill; the "back" link passes false, false and null.
	 */
	private void backLogin(boolean isRegister, boolean isAutoLogin,
			Account defaultAccount) {
		dismiss();
		LoginDialog dialog = new LoginDialog(getContext());
		dialog.setIsAutoLogin(isAutoLogin);
		dialog.setCallback(mCallback);
		dialog.setIsRegister(isRegister);
		dialog.setLastLoginAccount(defaultAccount);
		dialog.show();
	}

	private void agreeJQProtocol() {
		// Tapping the agreement text flips the checkbox, so the label works like the box itself.
		mCbxJQProtocol.setChecked(!mCbxJQProtocol.isChecked());
	}

	/**
	 * Checks run in order: phone format, SMS code, then password rules. The first failure stops
	 * the request; checkAuthCode is expected to show its own message, so that branch only returns.
	 */
	private void register() {
		final String userName = mEtUserName.getText().toString().trim();
		boolean isPhone = CommonUtil.isPhoneNumber(userName);

		if (!isPhone) {
			CommonUtil.showMessage(getContext(), "手机号码格式不正确");
			return;
		}
		String authCode = et_register_auth_code.getText().toString();
		boolean isAuthCode = CommonUtil.checkAuthCode(mContext, authCode);
		if (!isAuthCode) {
			return;
		}
		final String password = mEtPassword.getText().toString().trim();
		if (!CommonUtil.isPasswordCorrect(password)) {
			CommonUtil.showMessage(getContext(), "密码4-20位字母 数字 下划线");
			return;
		}

		// The agreement box is forced to checked on every submit, whatever its earlier state.
		mCbxJQProtocol.setChecked(true);
		String device_imei = DeviceManager.getInstance().getImei(getContext());
		if (TextUtils.isEmpty(device_imei)) {
			// Falls back to a generated unique id when no IMEI is available.
			device_imei = UniqueIDUtil.getUniqueId(getContext());
		}
		String device_model = Build.MODEL;
		String device_os = "Android " + Build.VERSION.RELEASE;
		String device_network = NetWorkUtil.getNetworkType(getContext());
		String referer_ex = StatisticsManager.getReferer(getContext());
		String ad_param = StatisticsManager.getAdParam(getContext());
		String app_id = AppUtil.getMetaValue(getContext(), "app_id");
		String postUrl = "https://api.example/encrypt_api/register.php";

		Map<String, Object> para = new HashMap<String, Object>();
		para.put("username", userName);
		para.put("password", password);
		para.put("return_json", "1");
		para.put("platform", 3);
		para.put("device_imei", device_imei);
		para.put("device_oaid", OaIdUtils.getOAID());
		para.put("device_model", device_model);
		para.put("device_os", device_os);
		para.put("device_network", device_network);
		para.put("referer_ex", referer_ex);
		para.put("ad_param", ad_param);
		para.put("app_id", app_id);
		// Milliseconds since the epoch, sent as a string.
		para.put("timestamp", System.currentTimeMillis()+"");
		para.put("cellphone", 1);
		para.put("reg_client_mode", 2);
		para.put("captcha",authCode);
		// referer and game_id are added only when game parameters exist, and a null value becomes
		// "".
		if (mGameParams != null) {
			String referer = mGameParams.getReferer() == null ? "" : mGameParams
					.getReferer();
			String game_id = mGameParams.getGameId() == null ? "" : mGameParams
					.getGameId();
			para.put("referer", referer);
			para.put("game_id", game_id);
		}

		// The whole form is serialized into one parameter string and RSA-encrypted into the single
		// "data" field; only that field and "method" are posted.
		String httpParas = HttpUtil.prepareParam(para);
		Map<String, Object> enpara = new HashMap<>();
		enpara.put("data", RsaTool.encrypt(httpParas));
		enpara.put("method","POST");
		CSGameSDKMasterAsyTask.newInstance().doPost(getContext(), postUrl,
				enpara, "正在注册...", false, new CSMasterHttpCallBack() {
					@Override
					public void onResponse(String data) {
						Response response = JSON
								.parseObject(data,
										Response.class);
						Log.e("tag", "data:"+response.getStatus() + "  " + response.getMsg());
						// Success needs status "0" and the exact message "注册成功". Status "0" with
						// any other message shows that message and reruns processLogic, which
						// pre-fills a fresh random password.
						if (response.getStatus().equals("0")) {
							if(response.getMsg().equals("注册成功")){
								ToutiaoSDKUtil.collectToutiaoRegister(userName);
								KuaishouSDKUtil.logRegister();
								BaiduDataUtils.onBaiduSdkRegister();
								GDTSDKUtil.logRegister(getContext());
								GismSDKUtil.logRegister("mobile");
								mLastRegisterAccount = new Account(userName,
										password);
								// The account is stored under the "csregister" key before the
								// login dialog opens with auto-login enabled.
								CommonUtil.saveAccount(mLastRegisterAccount,"csregister");
								backLogin(true, true, mLastRegisterAccount);
							}else{
								if(!TextUtils.isEmpty(response.getMsg()))
									Toast.makeText(mContext,response.getMsg(),Toast.LENGTH_LONG).show();
								processLogic();
							}
						} else {
							// A non-zero status only shows the server message and leaves the form
							// as it is.
							Toast.makeText(mContext,response.getMsg(),Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onCancel() {

					}
				});

	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_register_username");
		mEtPassword = (EditText) findViewById("et_register_password");
		mBtnRegister = (Button) findViewById("btn_register_register");
		mTxtAgreeJQProtocol = (TextView) findViewById("txt_register_agree_jq_protocol");
		mTxtBackLogin = (TextView) findViewById("txt_register_back_login");
		txt_register_fast_reg=(TextView)findViewById("txt_register_fast_reg");
		mTxtJQProtocol = (TextView) findViewById("txt_register_jq_protocol");
		mCbxJQProtocol = (CheckBox) findViewById("cbx_register_jq_procotol");
		btn_mobilefindpwd_validatecode=(Button) findViewById("btn_mobilefindpwd_validatecode");
		et_register_auth_code=(EditText)findViewById("et_register_auth_code");
	}

	@Override
	protected void processLogic() {
		// Reads the SDK-wide game parameters each time, so register() uses whatever is current
		// when it is called.
		mGameParams = CSGameSDK.mGameParams;
                // The null check means repeated processLogic calls reuse one timer instead of
                // creating another.
                if(timer==null) timer = new AuthCodeTimer(60000, 1000, btn_mobilefindpwd_validatecode);
		// 预填一个6位随机数字作为默认密码
		int random = new SecureRandom().nextInt(900000) + 100000;
		mEtPassword.setText(random+"");
	}

	@Override
	protected void setListener() {
		mBtnRegister.setOnClickListener(this);
		mTxtAgreeJQProtocol.setOnClickListener(this);
		mTxtBackLogin.setOnClickListener(this);
		mTxtJQProtocol.setOnClickListener(this);
		txt_register_fast_reg.setOnClickListener(this);
		mEtPassword.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isPassReseted==false){
					MobileRegisterDialog.this.mEtPassword.setText("");
					isPassReseted = true;
				}
				// Returning false lets the EditText still handle the touch for focus and cursor
				// placement.
				return false;
			}
		});
		btn_mobilefindpwd_validatecode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = mEtUserName.getText().toString();
				// The number must be a valid phone number before any request is made; type "1" is
				// sent with it.
				if(!CommonUtil.isPhoneNumber(username))
				{
					CommonUtil.showMessage(getContext(), "手机号码格式不正确");
					return;
				}
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("username", username);
				params.put("type", "1");
				CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "https://api.example/api/sendCaptcha.php",
						params, null, false, new CSMasterHttpCallBack() {
							@Override
							public void onResponse(String data) {
								try {
									JSONObject response=new JSONObject(data);
									int status= response.getInt("status");
									// A non-zero status shows the server's msg; status 0 confirms
									// the SMS and starts the countdown. A JSONException is only
									// printed, and the user sees no message.
									if (status!=0){
										CommonUtil.showMessage(getContext(), response.getString("msg"));
										
									}else{
										CommonUtil.showMessage(mContext, "短信验证码已发送到您的手机");
										timer.start();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onCancel() {
								
							}
						});
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_mobile_register");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports onFailure to the callback before the default key handling runs, so the
		// caller learns that registration was abandoned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.mCallback != null) {
				this.mCallback.onFailure();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

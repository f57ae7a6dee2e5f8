/**
 * Stand-in for the channel SDK's entry point: logs every call under the tag "CSMasterSDK", logs in
 * with a typed account name (or through mobile registration), never completes a payment, and
 * offers a switch-account float button and a quit dialog.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.widget.MobileRegisterDialog;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.Arrays;
import java.util.UUID;

public class CSMasterSDK {
    private static final String TAG = "CSMasterSDK";
    private static final CSMasterSDK INSTANCE = new CSMasterSDK();

    private CSMasterGotUserInfo currentUser;
    private CSMasterCallBack<CSMasterGotUserInfo> switchAccountListener;
    private boolean platformQuitUI;

    private CSMasterSDK() {
    }

    public static CSMasterSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the method name, then each argument but the calling Activity; a Context is shown by its
     * class's simple name.
     */
    private static void log(String method, Object... args) {
        StringBuilder line = new StringBuilder(method);
        for (Object arg : args) {
            line.append(' ').append(arg instanceof Context ? arg.getClass().getSimpleName() : arg);
        }
        Log.i(TAG, line.toString());
    }

    public void initApplication(Context context, CSMasterConfig config) {
        log("initApplication", context, config);
    }

    public void initGameActivity(Activity activity) {
        log("initGameActivity");
    }

    public void onCreate(final Activity activity) {
        log("onCreate");
        Button floatView = new Button(activity);
        floatView.setText("切换账号");
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchAccountListener == null) {
                    return;
                }
                if (currentUser != null) {
                    switchAccountListener.onSuccess(currentUser);
                } else {
                    switchAccountListener.onFailed(new CSMasterErrorInfo(-1000103, "未登录"));
                }
            }
        });
        activity.addContentView(floatView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setFloatViewSwitchAccountListener(Activity activity, CSMasterCallBack<CSMasterGotUserInfo> listener) {
        log("setFloatViewSwitchAccountListener");
        switchAccountListener = listener;
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", intent);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        log("onSaveInstanceState", outState);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        log("onWindowFocusChanged", hasFocus);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", newConfig);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public void login(final Activity activity, final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        log("login");
        final EditText account = new EditText(activity);
        account.setSingleLine(true);
        account.setHint("账号");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String name = account.getText().toString().trim();
                        if (name.isEmpty()) {
                            callBack.onFailed(new CSMasterErrorInfo(-100101, "账号不能为空"));
                        } else {
                            loginSucceeded(name, UUID.randomUUID().toString().replace("-", ""),
                                    System.currentTimeMillis() / 1000, callBack);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.onFailed(new CSMasterErrorInfo(-100102, "取消登录"));
                    }
                })
                .setNeutralButton("手机注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        MobileRegisterDialog register = new MobileRegisterDialog(activity);
                        register.setCallback(new CSCallback<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse r) {
                                loginSucceeded(r.getUserName(), r.getToken(), r.getTimestamp(), callBack);
                            }

                            @Override
                            public void onFailure() {
                                callBack.onFailed(new CSMasterErrorInfo(-100102, "取消登录"));
                            }
                        });
                        register.show();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void loginSucceeded(String userName, String token, long timestamp,
            CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        currentUser = new CSMasterGotUserInfo(userName, token, timestamp);
        callBack.onSuccess(currentUser);
    }

    public void logout(Activity activity, CSMasterCallBack<String> callBack) {
        log("logout");
        currentUser = null;
        callBack.onSuccess("logout");
    }

    public void doPayBySDK(Activity activity, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        log("doPayBySDK", payInfo);
        callBack.onFailed(new CSMasterErrorInfo(-200101, "未支付"));
    }

    public void submitUserInfo(Activity activity, CSMasterGameAction action, CSMasterPlatformSubUserInfo info) {
        log("submitUserInfo", action.name(), info);
    }

    public void destroySDK(Activity activity) {
        log("destroySDK");
    }

    public boolean hadPlatformQuitUI() {
        return platformQuitUI;
    }

    public void setPlatformQuitUI(boolean platformQuitUI) {
        this.platformQuitUI = platformQuitUI;
    }

    public void quit(Activity activity, final CSMasterQuitCallBack callBack) {
        log("quit");
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.quit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.cancel();
                    }
                })
                .show();
    }
}

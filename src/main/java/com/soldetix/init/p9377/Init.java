/*
 * Connects the game's generic calls to CSMasterSDK. appCreate configures the SDK at application
 * start, and activityCreate readies it for the game activity and registers a listener for account
 * switches. The lifecycle methods then pass each Activity callback straight through. gameLogin
 * keeps the logged-in user in the static userInfo and hands token, username and timestamp to the
 * game as JSON; gamePurchase and gameLog read the user name from that field, so a successful login
 * must come first. Logout and account switches reach the game through GdInit.appLogoutListener,
 * and both the back key and appLogout lead to quitTip.
 */
package com.soldetix.init.p9377;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.soldetix.init.GdInit;
import com.soldetix.init.bean.LoginInfoBean;
import com.soldetix.init.bean.PurchaseBean;
import com.soldetix.init.bean.ReportingLogBean;
import com.soldetix.init.utils.FcmCallbackListener;
import com.soldetix.init.utils.LoginCallbackListener;
import com.soldetix.init.utils.LogoutCallbackListener;
import com.lib.csmaster.sdk.CSMasterSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class Init {
    /**
     * Set only in gameLogin's success callback and never cleared here. gamePurchase and gameLog
     * call getUserName on it, so they need a completed login first.
     */
    private static CSMasterGotUserInfo userInfo = null;

    /**
     * Configures the SDK at application level, with landscape on, accredit off and debug on. It
     * has to run before activityCreate initialises the game activity.
     */
    public static void appCreate(Context context) {
        CSMasterConfig sdkConfig = new CSMasterConfig();
        sdkConfig.setLandscape(true);
        sdkConfig.setOpenAccredit(false);
        sdkConfig.setDebug(true);
        CSMasterSDK.getInstance().initApplication(context, sdkConfig);
    }

    /**
     * Does nothing for this SDK.
     */
    public static void attachBaseContext(Context base) {
    }

    /**
     * Readies the SDK for the game activity, forwards onCreate, and registers a listener for
     * account switches made from the SDK's floating view.
     */
    public static void activityCreate(Activity activity) {
        CSMasterSDK.getInstance().initGameActivity(activity);

        CSMasterSDK.getInstance().onCreate(activity);
        CSMasterSDK.getInstance().setFloatViewSwitchAccountListener(activity, new CSMasterCallBack<CSMasterGotUserInfo>() {
            @Override
            public void onSuccess(CSMasterGotUserInfo gotUserInfo) {
                // A successful switch reaches the game only as a logout. gotUserInfo is not
                // stored, so userInfo keeps the previous account until gameLogin succeeds again.
                if (GdInit.appLogoutListener != null) {
                    GdInit.appLogoutListener.callback();
                }
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                // Only -1000103 is acted on, and every other code is ignored. If no logout
                // listener is registered, that code ends the process instead.
                switch (errorInfo.getErrorCode()) {
                    case -1000103:
                        if (GdInit.appLogoutListener != null) {
                            GdInit.appLogoutListener.callback();
                        } else {
                            System.exit(0);
                        }
                        break;
                }
            }
        });
    }

    public static void onRestart(Activity activity) {
        // This and the following lifecycle methods forward each call unchanged, so they must be
        // called from the matching Activity callbacks.
        CSMasterSDK.getInstance().onRestart(activity);
    }

    public static void onStart(Activity activity) {
        CSMasterSDK.getInstance().onStart(activity);
    }

    public static void onPause(Activity activity) {
        CSMasterSDK.getInstance().onPause(activity);
    }

    public static void onResume(Activity activity) {
        CSMasterSDK.getInstance().onResume(activity);
    }

    public static void onStop(Activity activity) {
        CSMasterSDK.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        CSMasterSDK.getInstance().onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        CSMasterSDK.getInstance().onNewIntent(activity, intent);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        CSMasterSDK.getInstance().onSaveInstanceState(activity, outState);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CSMasterSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // The SDK call takes only the focus flag, so the activity argument goes nowhere.
        CSMasterSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        CSMasterSDK.getInstance().onConfigurationChanged(activity, newConfig);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CSMasterSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onPurchase(Activity activity, int requestCode) {
    }

    /**
     * Copies purchaseBean and the logged-in user name into the SDK's pay info and starts the SDK
     * payment. Both result callbacks are empty, so the game hears nothing back from here.
     */
    public static void gamePurchase(final Activity activity, PurchaseBean purchaseBean) {
        CSMasterCpPayInfo cpPayInfo = new CSMasterCpPayInfo();
        CSMasterCpUserInfo.Builder builder = new CSMasterCpUserInfo.Builder();
        // The user name comes from userInfo rather than purchaseBean, and the balance is always
        // "0".
        builder.setRoleName(purchaseBean.getPlayerName())
                .setRoleId(purchaseBean.getPlayerId())
                .setUserName(userInfo.getUserName())
                .setGameLevel(purchaseBean.getLevel())
                .setVipLevel(purchaseBean.getVipLevel())
                .setZoneName(purchaseBean.getServerName())
                .setBalance("0");
        CSMasterCpUserInfo cpUserInfo = builder.build();
        cpPayInfo.setCpUserInfo(cpUserInfo);
        cpPayInfo.setDeveloperUrl("https://pay.gamehost.example/checkpay/p9377");
        // The amount is sent as the decimal text of getAmount(), for example 6 becomes "6", and
        // the ratio is fixed at 10.
        cpPayInfo.setAmount(String.valueOf(purchaseBean.getAmount()));
        cpPayInfo.setRatio(10);
        cpPayInfo.setProductName(purchaseBean.getGoodsName());
        cpPayInfo.setZoneId(purchaseBean.getServerId());
        cpPayInfo.setZoneName(purchaseBean.getServerName());
        // The game's callback string is carried through the payment as extra data.
        cpPayInfo.setExtraData(purchaseBean.getCallback());
        cpPayInfo.setProductNameNoCount(purchaseBean.getGoodsName());
        // Every order is for one unit, so the product name with and without a count is the same
        // goods name.
        cpPayInfo.setCount(1);
        CSMasterSDK.getInstance().doPayBySDK(activity, cpPayInfo, new CSMasterCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle result) {

            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {

            }
        });
    }

    /**
     * Starts the SDK login. On success the listener receives a LoginInfoBean with status 0 and the
     * JSON data.
     */
    public static void gameLogin(final Activity activity, final LoginCallbackListener loginCallbackListener) {
        CSMasterSDK.getInstance().login(activity, new CSMasterCallBack<CSMasterGotUserInfo>() {
            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                // Only -100101 retries, by calling gameLogin again with the same arguments.
                // -100102 and -1000103 are only logged, and no failure code ever reaches
                // loginCallbackListener.
                switch (errorInfo.getErrorCode()) {
                    case -100101:
                        Log.e("dysdk", "----------------------------onFailed-100101");
                        // retry the login
                        gameLogin(activity, loginCallbackListener);
                        break;
                    case -100102:
                        Log.e("dysdk", "----------------------------onFailed-100102");
                        break;
                    case -1000103:
                        Log.e("dysdk", "----------------------------onFailed-1000103");
                        break;
                }
            }

            @Override
            public void onSuccess(CSMasterGotUserInfo gotUserInfo) {
                // The user is stored before the listener runs, so any purchase or log call the
                // game makes from its callback already sees this account.
                userInfo = gotUserInfo;
                LoginInfoBean loginInfoBean = new LoginInfoBean();
                loginInfoBean.setStatus(0);
                JSONObject info = new JSONObject();
                // If a put throws, info keeps only the keys added before it, and the listener is
                // still called with that partial object.
                try {
                    info.put("token", gotUserInfo.getToken());
                    info.put("username", gotUserInfo.getUserName());
                    info.put("timestamp", gotUserInfo.getTimestamp());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginInfoBean.setData(info);
                loginCallbackListener.callback(loginInfoBean);
            }
        });
    }

    public static void gameLogout(Activity activity, final LogoutCallbackListener logoutCallbackListener) {
        // The listener runs only on success; failures are dropped.
        CSMasterSDK.getInstance().logout(activity, new CSMasterCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                logoutCallbackListener.callback();
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
            }
        });
    }

    public static void gameShowFcm(Activity activity, FcmCallbackListener fcmCallbackListener) {
        // Reports 0 immediately without asking the SDK.
        fcmCallbackListener.callback(0);
    }

    /**
     * Turns a ReportingLogBean into the SDK's sub-user info and submits it under the action chosen
     * by its type.
     */
    public static void gameLog(Activity activity, ReportingLogBean logBean) {
        CSMasterPlatformSubUserInfo.Builder builder = new CSMasterPlatformSubUserInfo.Builder();
        builder.setUserName(userInfo.getUserName());
        builder.setRoleId(logBean.getPlayerId());
        builder.setRoleName(logBean.getPlayerName());
        builder.setGameLevel(logBean.getLevel());
        builder.setZoneId(logBean.getServerId());
        builder.setZoneName(logBean.getServerName());
        builder.setRoleCTime(logBean.getPlayerTime());
        builder.setPower(logBean.getPower());
        builder.setFirstRechargeAmount(String.valueOf(logBean.getFirstAmount()));
        builder.setTotalRechargeAmount(String.valueOf(logBean.getTotalAmount()));
        builder.setVipLevel(logBean.getVipLevel());
        // Fields the bean does not carry get zero ids, a fixed placeholder text and a null friends
        // list.
        builder.setProfessionId(0)
                .setProfession("无")
                .setGender("无")
                .setGuildId(0)
                .setGuildName("无")
                .setGuildTitleId(0)
                .setGuildTitleName("无")
                .setFriendsList(null);
        CSMasterPlatformSubUserInfo subUserInfo = new CSMasterPlatformSubUserInfo(builder);
        // Types 1 to 5 map to LOGIN, ENTER_SERVER, CREATE_ROLE, LEVEL_UP and ROLE_LOGOUT. Any
        // other value builds the info but submits nothing.
        switch (logBean.getType()) {
            case 1:
                CSMasterSDK.getInstance().submitUserInfo(activity, CSMasterGameAction.LOGIN, subUserInfo);
                break;
            case 2:
                CSMasterSDK.getInstance().submitUserInfo(activity, CSMasterGameAction.ENTER_SERVER, subUserInfo);
                break;
            case 3:
                CSMasterSDK.getInstance().submitUserInfo(activity, CSMasterGameAction.CREATE_ROLE, subUserInfo);
                break;
            case 4:
                CSMasterSDK.getInstance().submitUserInfo(activity, CSMasterGameAction.LEVEL_UP, subUserInfo);
                break;
            case 5:
                CSMasterSDK.getInstance().submitUserInfo(activity, CSMasterGameAction.ROLE_LOGOUT, subUserInfo);
                break;
        }
    }

    public static void setAppLogoutListener(final Activity activity, LogoutCallbackListener callback) {
        // The account-switch listener registered in activityCreate reads this same static field;
        // the activity argument is unused.
        GdInit.appLogoutListener = callback;
    }

    public static void appLogout(final Activity activity) {
        quitTip(activity);
    }

    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Returns true after starting the quit flow, which consumes the back key. Other keys
        // return false so the caller can handle them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitTip(activity);
            return true;
        }
        return false;
    }

    private static void quitTip(final Activity activity) {
        // Uses the SDK's own quit UI when it has one, otherwise a two-button AlertDialog. Either
        // confirm path calls destroySDK before System.exit(0), and cancelling leaves the app
        // running.
        if (CSMasterSDK.getInstance().hadPlatformQuitUI()) {
            CSMasterSDK.getInstance().quit(activity, new CSMasterQuitCallBack() {
                @Override
                public void quit() {
                    CSMasterSDK.getInstance().destroySDK(activity);
                    System.exit(0);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("确认退出吗？")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CSMasterSDK.getInstance().destroySDK(activity);
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }
}

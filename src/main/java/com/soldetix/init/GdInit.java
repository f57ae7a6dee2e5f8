/*
 * Holds the SDK's process-wide state in static fields and routes the game's calls (login,
 * purchase, event logging, logout, the fcm display and the exit dialog) through server requests
 * made with HttpHelper and on to GdChannel. initData must run first, because it creates infoBean
 * and sharedPreferences, which most other methods read. It then gathers device identifiers,
 * orientation, display metrics and a user-agent string, and finally builds the shared post string
 * stored on infoBean. Identifiers are cached in the "GD_LOGINFO" preferences, so later launches
 * reuse them instead of querying the system again. A successful gameLogin fills the single
 * userInfoBean, and gamePurchase and gameLog then append its uid, name and registration time to
 * their requests.
 */
package com.soldetix.init;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.soldetix.init.bean.HttpBean;
import com.soldetix.init.bean.InfoBean;
import com.soldetix.init.bean.LoginInfoBean;
import com.soldetix.init.bean.PurchaseBean;
import com.soldetix.init.bean.ReportingLogBean;
import com.soldetix.init.bean.UserInfoBean;
import com.soldetix.init.fragment.WebViewDailogFragment;
import com.soldetix.init.utils.FcmCallbackListener;
import com.soldetix.init.utils.HttpCallbackListener;
import com.soldetix.init.utils.HttpHelper;
import com.soldetix.init.utils.IntenetUtil;
import com.soldetix.init.utils.LoginCallbackListener;
import com.soldetix.init.utils.LogoutCallbackListener;
import com.soldetix.init.utils.UserCallbackListener;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 初始化类
 *
 */
public class GdInit {
    
    /**
     * Placed at the very front of the agent string that initAgent builds.
     */
    private final static String sdkVersion = "1.0.3";
    /**新增申请的权限*/
    public static String[] addPermissionList = new String[]{};
    /**sp存储文件*/
    public static SharedPreferences sharedPreferences;
    /**初始化数据*/
    public static InfoBean infoBean;
    /**游戏ID*/
    public static int gameId;
    /**渠道版本*/
    public static String channelVer;
    /**渠道id*/
    public static int channelId;
    /**渠道名称*/
    public static String channelName;
    /**默认启动的activity*/
    public static String mainActivity = "";
    /**运行模式*/
    public static String mainRun = "release";
    /**fragmentManager*/
    public static FragmentManager fragmentManager;
    /**oaid*/
    public static String oaid = "";
    /**oaidVer*/
    public static String oaidVer;

    /**付费中标志*/
    private static boolean payIng = false;
    /**登录后数据*/
    private static final UserInfoBean userInfoBean = new UserInfoBean();
    /**获取程序退出监听*/
    public static LogoutCallbackListener appLogoutListener;
    /**最顶级*/
    public static int topGameId;

    /**判断权限*/
    public static boolean sdkPhonePermission = true;

    /**
     * Returns the meta-data Bundle from the app's manifest. The result is null when the lookup
     * fails or the manifest declares no meta-data, and any exception is printed and swallowed.
     */
    public static Bundle getApplicationMataData(Context context) {
        Bundle metaData = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * 设置程序退出监听
     * @param appLogoutListener
     */
    public static void setAppLogoutListener(Activity activity,LogoutCallbackListener appLogoutListener){
        // The listener is stored statically before being passed on, so this class keeps its own
        // reference to the same listener the channel receives.
        GdInit.appLogoutListener = appLogoutListener;
        GdChannel.setAppLogoutListener(activity,appLogoutListener);
    }

    /**
     * 支付
     * @param gdActivity
     * @param purchaseBean
     */
    public static void gamePurchase(final Activity gdActivity, final PurchaseBean purchaseBean) {
        // Re-entry guard: while an order request is in flight, further purchase calls return
        // silently and give no feedback. The flag is cleared at the start of the callback,
        // whatever the outcome.
        if (payIng) {return;}

        // The purchase bean's own string form starts the query, and user fields from the last
        // login are appended to it. Before any successful login, userInfoBean still holds its
        // default values.
        String httpStr = purchaseBean.toString();

        // Only uname is URL-encoded with Uri.encode. uid and reg_time are appended as plain
        // numbers.
        httpStr = httpStr + ("&uid="+userInfoBean.getUid())+"&uname="+Uri.encode(userInfoBean.getUname())+"&reg_time="+userInfoBean.getRegTime();
        long time = new Date().getTime();
        // The signature is the lowercase MD5 hex of gameId, a dash, the millisecond timestamp and
        // a fixed suffix. For example, gameId 7 at time 1000 hashes "7-1000" followed by the
        // suffix, and the same timestamp is sent alongside it as time.
        httpStr = httpStr + "&sign=" + md5(gameId+"-"+time+"YOUR_SIGN_SALT")+"&time="+time;

        // Set only after the request string is fully built, immediately before posting.
        payIng = true;
        HttpHelper.getInstance().post("order", httpStr, new HttpCallbackListener() {
            @Override
            public void callback(HttpBean httpBean) {
                payIng = false;
                // Code 0 from HttpHelper means the request itself succeeded. The body's own "code"
                // field then chooses between the channel, H5 and retry branches.
                if (httpBean.getCode() == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(httpBean.getReturnData());
                        int status = jsonObject.getInt("code");
                        // Read before the status check, so a reply that lacks "result" goes to the
                        // catch branch whatever its code.
                        JSONObject result = jsonObject.getJSONObject("result");
                        if (status == 1) {
                            // Status 1: the server's callback value is stored on the bean, and
                            // payment is handed to the channel.
                            purchaseBean.setCallback(result.getString("callback"));
                            GdChannel.gamePurchase(gdActivity,purchaseBean);
                        }else if(status ==2){
                            // Status 2: payment opens a web page in a dialog instead of going
                            // through the channel.
                            WebViewDailogFragment webViewDailogFragment = new WebViewDailogFragment();
                            // The dialog is shown only when no fragment with this tag is already
                            // attached, so repeated status-2 replies do not stack dialogs.
                            // fragmentManager must be set beforehand.
                            if (checkFragmentsFromTag("dysdk_webview_fragment")) {
                                Bundle bundle = new Bundle();
                                // order_id falls back to an empty string when the result lacks it.
                                // Amount, goods name and player name are concatenated as they are.
                                bundle.putString("webUrl", "https://pay-host.example/h5pay.php?amount=" + purchaseBean.getAmount() + "&name=" + purchaseBean.getGoodsName() + "&user=" + purchaseBean.getPlayerName() + "&order_id="+result.optString("order_id",""));
                                bundle.putInt("close_show", 1);
                                bundle.putInt("no_padding", 1);
                                bundle.putInt("webWidth", 300);
                                bundle.putInt("webHeight", 260);
                                webViewDailogFragment.setArguments(bundle);
                                webViewDailogFragment.show(GdInit.fragmentManager, "dysdk_webview_fragment");
                            }
                        }else{
                            // Any other status, a body that fails to parse, or a failed request
                            // all produce the same retry toast.
                            Toast.makeText(gdActivity,"请重试",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(gdActivity,"请重试",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(gdActivity,"请重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 数据上报
     * @param gdActivity
     * @param gdUserInfo
     */
    public static void gameLog(Activity gdActivity, ReportingLogBean gdUserInfo) {
        // Reports an event both to the server and to the channel. The server reply is ignored.
        String httpStr = gdUserInfo.toString();
        long time = new Date().getTime();
        // Unlike a purchase, the signature is keyed on the log type rather than gameId: MD5 of the
        // type, a dash, the timestamp and the fixed suffix.
        String key = md5(gdUserInfo.getType()+"-"+time+"YOUR_SIGN_SALT");
        httpStr = httpStr + "&uid="+userInfoBean.getUid()+ "&sign=" + key+"&time="+time;
        HttpHelper.getInstance().post("gamelog", httpStr, new HttpCallbackListener() {
            @Override
            public void callback(HttpBean httpBean) {

            }
        });
        // Called right after the post is queued, without waiting for the server reply.
        GdChannel.gameLog(gdActivity,gdUserInfo);
    }

    /**
     * Replaces infoBean with a fresh instance on every call, so earlier values survive only
     * through the preferences. Order matters: initOri and initScale must run before initAgent,
     * which reads orientation and metrics. initPostData runs last because it reads every
     * identifier set above. gameId, channel fields and oaid should be set before this call, or
     * their defaults end up in the post string.
     */
    public static void initData(Context context) {
        infoBean = new InfoBean();
        sharedPreferences = context.getSharedPreferences("GD_LOGINFO", Context.MODE_PRIVATE);

        //imeiId
        String imei = sharedPreferences.getString("my_imei_data", "");
        // Restores an IMEI cached by an earlier initImei. initImei itself is not called here;
        // GdSplashActivity calls it after this method, on API 23–28 only.
        if (!"".equals(imei)) {
            infoBean.setImeiId(imei);
        }

        // The cookie is only read here; nothing in this class writes "my_cookie_data".
        String cookie = sharedPreferences.getString("my_cookie_data", "");
        if (!"".equals(cookie)) {
            infoBean.setCookieStr(cookie);
        }

        //macAddr
        initMac(context);

        //android id
        initAndroidId(context);
        //ori
        initOri(context);
        //scale
        initScale(context);
        //agent
        initAgent(context);
        //init
        initPostData(context);
    }

    // 获取IMEI号
    @SuppressLint("HardwareIds")
    public static void initImei(Context context) {
        // When the phone permission was refused, the id is forced to empty, overriding any cached
        // value that initData restored.
        if(sdkPhonePermission){
            String imei = null;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                if (telephonyManager != null) {
                    // API 26 and later use getImei; older versions use getDeviceId.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = telephonyManager.getImei();
                    } else {
                        imei = telephonyManager.getDeviceId();
                    }
                }
                // A non-null id is trimmed, cached and set. A null result clears the bean's id but
                // leaves the cached preference unchanged.
                if (imei != null) {
                    sharedPreferences.edit().putString("my_imei_data", imei.trim()).apply();
                    infoBean.setImeiId(imei.trim());
                } else {
                    infoBean.setImeiId("");
                }
            } catch (SecurityException e) {
                // A SecurityException leaves the id as initData set it, which may be the cached
                // value.
                e.printStackTrace();
            }
        }else{
            infoBean.setImeiId("");
        }

    }

    /**
     * 判断是否使用旧的排列方式
     * @param context
     * @return
     */
    public static boolean checkFrameStyle (final Context context) {
        // The large default makes the target test false if the package lookup fails.
        int target = 100000;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packInfo.applicationInfo;
            target = applicationInfo.targetSdkVersion;
        }catch (Exception e) {
            e.printStackTrace();
        }

        // True only in landscape for apps targeting below API 24. For example, landscape with
        // targetSdk 23 gives true, and with targetSdk 28 gives false.
        return context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE && target < Build.VERSION_CODES.N;
    }

    @SuppressLint("HardwareIds")
    private static void initMac(Context context) {
        String macSerial = null;
        // Runs only when infoBean has no address yet. A cached preference wins over querying the
        // hardware.
        if (infoBean.getMacAddr().equals("")) {
            //mac
            String str = sharedPreferences.getString("my_mac_addr_data", "");
            if (str != null && !str.equals("")) {
                macSerial = str;
                infoBean.setMacAddr(macSerial);
            } else {
                try {
                    // Reads the wlan0 interface first. WifiManager is used only when no such
                    // interface exists.
                    NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
                    if (networkInterface != null) {
                        byte[] addr = networkInterface.getHardwareAddress();
                        StringBuilder buf = new StringBuilder();
                        for (byte b : addr) {
                            // Each byte becomes two upper-case hex digits and a colon. For
                            // example, bytes 0x0A and 0x1B give "0A:1B:" before the trailing colon
                            // is removed below.
                            buf.append(String.format("%02X:", b));
                        }
                        // The guard keeps deleteCharAt off an empty builder when the interface
                        // reports no bytes.
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        macSerial = buf.toString();
                    } else {
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        try {
                            WifiInfo info = wifiManager.getConnectionInfo();
                            str = info.getMacAddress();
                            macSerial = str;
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only a non-empty result is cached and set. On failure the address stays
                    // empty, so the next initData tries again.
                    if (macSerial != null && !macSerial.equals("")) {
                        sharedPreferences.edit().putString("my_mac_addr_data", macSerial.trim()).apply();
                        infoBean.setMacAddr(macSerial);
                    }
                } catch (Exception e) {
                    // Any exception from the interface lookup is printed, and the address is left
                    // unset.
                    e.printStackTrace();
                }
            }
        }
    }

    private static void initAndroidId(Context context) {
        String androidId = infoBean.getAndroidId();
        // Same cache-first order as initMac: an empty bean value, then the preference, then the
        // system setting. A null system value stores nothing.
        if ("".equals(androidId)) {
            String str = sharedPreferences.getString("my_android_id_data", "");
            if (str != null && !str.equals("")) {
                androidId = str;
                infoBean.setAndroidId(androidId);
            } else {
                try {
                    androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (androidId != null) {
                        sharedPreferences.edit().putString("my_android_id_data", androidId.trim()).apply();
                        infoBean.setAndroidId(androidId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private static void initAgent(Context context) {
        String ua = infoBean.getAgent();
        // Built only when the bean has no agent yet. Since initData creates a new infoBean, the
        // string is in practice rebuilt on every initData call.
        if ("".equals(ua)) {
            // Maps IntenetUtil's numeric state to a label. Any code not listed, including values
            // between 6 and 9, becomes the unknown label.
            int intType = IntenetUtil.getNetworkState(context);
            String strType = "";
            switch (intType) {
                case 0:
                    strType = "未连接";
                    break;
                case 1:
                    strType = "WIFI";
                    break;
                case 2:
                    strType = "2G";
                    break;
                case 3:
                    strType = "3G";
                    break;
                case 4:
                    strType = "4G";
                    break;
                case 5:
                    strType = "5G";
                    break;
                case 10:
                    strType = "有线";
                    break;
                default:
                    strType = "未知";
                    break;

            }
            // Reads metrics stored by initScale and the orientation from initOri, so both must
            // already have run.
            DisplayMetrics dm = infoBean.getMetrics();
            // Produces a string such as "sdkVersion/1.0.3 appName/Demo appVersionCode/5
            // appVersionName/1.2 (android/13; manufacturer/M; model/X; network/WIFI; ori/2;
            // resolution/1080*2400)".
            ua = "sdkVersion/" + sdkVersion
                    + " appName/" + getAppName(context)
                    + " appVersionCode/" + getVersionCode(context)
                    + " appVersionName/" + getVersionName(context)
                    + " (android/" + android.os.Build.VERSION.RELEASE
                    + "; manufacturer/" + android.os.Build.MANUFACTURER
                    + "; model/" + android.os.Build.MODEL
                    + "; network/" + strType
                    + "; ori/" + infoBean.getOri()
                    + "; resolution/" + dm.widthPixels + "*" + dm.heightPixels + ")";

            infoBean.setAgent(ua);
        }
    }

    private static String md5(String post) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(post)) return "";
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // getBytes without an argument uses the platform default charset.
            byte[] result = mDigest.digest(post.getBytes());
            StringBuilder buffer = new StringBuilder();
            for (byte b : result) {
                // Masking with 0xff keeps each value in 0–255, so negative bytes do not turn into
                // sign-extended hex. A single digit gets a leading zero (0x0F becomes "0f"), so
                // the result is always 32 lowercase hex characters.
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if (str.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(str);
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the integer versionCode, or 0 when the package lookup fails.
     */
    private static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versioncode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versioncode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    /**
     * Returns an empty string when the lookup fails, but passes through a null versionName if the
     * manifest sets none.
     */
    private static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionname = "";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionname = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionname;
    }

    /**
     * Joins the values gathered by the init steps into one query string with no URL encoding. For
     * example, gameId 7 and channelId 3 with no topGameId give
     * "...&game_id=7&top_game_id=0&channel_id=3...". An unset channelName appears as "null".
     */
    public static void initPostData(Context context) {
        String postData = "";
        //device_id
        postData = postData + "device_id=" + infoBean.getImeiId();
        //phone_type
        postData = postData + "&phone_type=" + getPhoneType(context);
        //mac_addr
        postData = postData + "&mac_addr=" + infoBean.getMacAddr();
        //android_id
        postData = postData + "&android_id=" + infoBean.getAndroidId();
        //device_type
        postData = postData + "&device_type=" + 1;
        //sdk_type
        postData = postData + "&sdk_type=" + 1;

        postData = postData + "&game_id=" + gameId;
        postData = postData + "&top_game_id=" + topGameId;

        postData = postData + "&channel_id=" + channelId;
        postData = postData + "&channel_name=" + channelName;
        postData = postData + "&oaid=" + oaid;

        infoBean.setPostData(postData);
    }

    /**
     * 获取运营商
     * @return spp_type
     */
    private static int getPhoneType(Context context) {
        // A non-negative cached value returns at once; a negative value means the carrier has not
        // been resolved yet.
        int sppType = infoBean.getPhoneType();
        if (sppType >= 0) {
            return sppType;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An unrecognised or empty operator leaves sppType at its negative value. That value is
        // saved, so the lookup runs again on the next call.
        String operator = telephonyManager.getSimOperator();
        if (operator != null) {
            if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator) || "46008".equals(operator) || "45412".equals(operator)) {
                //中国移动
                sppType = 0;
            } else if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
                //中国联通
                sppType = 1;
            } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator) || "45502".equals(operator) || "45507".equals(operator)) {
                //中国电信
                sppType = 2;
            }

        }
        infoBean.setPhoneType(sppType);
        return sppType;
    }

    private static void initOri(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        // Maps landscape to 1, portrait to 2 and anything else to 0. This number is what the agent
        // string reports as ori.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            infoBean.setOri(1);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            infoBean.setOri(2);
        } else {
            infoBean.setOri(0);
        }
    }

    private static void initScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // dip2px, sp2px and initAgent all read these metrics back from infoBean.
        infoBean.setMetrics(dm);
    }

    private static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource. getString
            // then throws, and the catch returns an empty name.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static boolean checkFragmentsFromTag(String tag) {
        // Returns true when no fragment with this tag is attached. fragmentManager must already be
        // set.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment == null;
    }

    /**
     * dip转为PX
     */
    public static int dip2px(float dipValue) {
        final float scale = infoBean.getMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * sp转为PX
     */
    public static int sp2px(float spValue) {
        final float fontScale = infoBean.getMetrics().scaledDensity;
        // Same rounding, but scaledDensity also includes the user's font scale. For example, 14sp
        // at 3.0 gives 42.5, which truncates to 42.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 登录
     * @param gdActivity
     * @param userCallbackListener
     */
    public static void gameLogin(final Activity gdActivity, final UserCallbackListener userCallbackListener) {
        // Runs in two stages: the channel login first, then the server's checklogin verifies the
        // channel's data. The outcome comes back through the shared userInfoBean: status 0 is
        // success, 1 is a rejection by the channel or the server, and 2 is a failed request or an
        // unparseable reply.
        GdChannel.gameLogin(gdActivity, new LoginCallbackListener() {
            @Override
            public void callback(LoginInfoBean loginInfo) {
                if (loginInfo.getStatus() == 0) {
                    // Only the channel's data is sent, URL-encoded, with a leading "&".
                    String httpStr = "&data=" + Uri.encode(String.valueOf(loginInfo.getData()));

                    HttpHelper.getInstance().post("checklogin", httpStr, new HttpCallbackListener() {
                        @Override
                        public void callback(HttpBean httpBean) {
                            if (httpBean.getCode() == 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(httpBean.getReturnData());
                                    int status = jsonObject.getInt("code");
                                    if (status == 1) {
                                        JSONObject result = jsonObject.getJSONObject("result");
                                        // Missing fields fall back to 0 or an empty string, so a
                                        // sparse reply still yields status 0.
                                        userInfoBean.setUid(result.optInt("uid",0));
                                        userInfoBean.setFailTime(result.optInt("fail_time",0));
                                        userInfoBean.setFcm(result.optInt("fcm",0));
                                        userInfoBean.setUname(result.optString("uname",""));
                                        userInfoBean.setGid(result.optInt("gid"));
                                        userInfoBean.setTime(result.optInt("time"));
                                        userInfoBean.setToken(result.optString("token",""));
                                        userInfoBean.setRegTime(result.optInt("reg_time"));
                                        userInfoBean.setStatus(0);
                                    } else {
                                        // On rejection, fields from an earlier successful login
                                        // are kept; only the status changes.
                                        userInfoBean.setStatus(1);
                                    }
                                    // Every call hands the listener the same shared instance, so a
                                    // reference it keeps will change on later logins.
                                    userCallbackListener.callback(userInfoBean);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    userInfoBean.setStatus(2);
                                    userCallbackListener.callback(userInfoBean);
                                }
                            } else {
                                userInfoBean.setStatus(2);
                                userCallbackListener.callback(userInfoBean);
                            }
                        }
                    });
                } else {
                    userInfoBean.setStatus(1);
                    userCallbackListener.callback(userInfoBean);
                }
            }
        });
    }

    /**
     * logout
     * @param gdActivity
     * @param logoutListener
     */
    public static void gameLogout(final Activity gdActivity, final LogoutCallbackListener logoutListener) {
        // Pure pass-through to the channel's logout.
        GdChannel.gameLogout(gdActivity, logoutListener);
    }

    /**
     * 展示fcm
     * @param activity
     */
    public static void gameShowFcm(final Activity activity,FcmCallbackListener listener){
        GdChannel.gameShowFcm(activity,new FcmCallbackListener() {
            @Override
            public void callback(int status) {
                // Status 1 records fcm as 1 on the shared user before the caller's listener runs.
                // Other statuses keep the previous fcm value.
                if(status == 1){
                    userInfoBean.setFcm(1);
                }
                listener.callback(status);
            }
        });
    }

    /**
     * 支付回调，转交渠道处理
     * @param activity
     */
    public static void onPurchase(final Activity activity, int code){
        // Forwards the result code unchanged to the channel.
        GdChannel.onPurchase(activity,code);
    }

    /**
     * 显示退出
     * @param activity
     */
    public static void showExitGameDialog(final Activity activity){
        // The exit dialog is handled entirely by the channel's appLogout.
        GdChannel.appLogout(activity);
    }

}

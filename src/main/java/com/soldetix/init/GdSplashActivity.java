/*
 * Splash screen that asks for runtime permissions, then runs GdInit's setup and an "init" server
 * request, and finally opens the activity class named in GdInit.mainActivity. initHttp is reached
 * either directly, when nothing needs asking, or from the permission result, and a flag makes its
 * body run only once. The request runs on a one-shot Timer thread, delayed on newer systems when
 * oaid is null, and a reply with code 1 marks the first launch as done in preferences.
 * onSplashFinish starts a three-second countdown that moves on as soon as that reply has arrived,
 * or when time runs out.
 */
package com.soldetix.init;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.soldetix.init.bean.HttpBean;
import com.soldetix.init.utils.HttpCallbackListener;
import com.soldetix.init.utils.HttpHelper;
import com.lib.csmaster.sdk.CSMasterSplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 启动页，申请权限并初始化
 *
 */
public class GdSplashActivity extends CSMasterSplashActivity {

    /**
     * The countdown started by onSplashFinish. The Timer named timer inside initHttp is a separate
     * local object.
     */
    private CountDownTimer timer;

    private final List<String> permissionList = new ArrayList<String>();

    /**
     * Guards initHttp so permission results and the direct call cannot start initialisation twice.
     */
    private boolean initHttpOut = false;
    /**
     * Set by the init reply whatever its outcome; the countdown polls it once per tick.
     */
    private boolean isInitHttpAnswered = false;

    @Override
    public void onSplashBefore(Context context, Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runtime permissions exist only from API 23, so older versions go straight to initHttp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The phone permission is asked only up to API 28, matching where initImei is called.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.READ_PHONE_STATE);
                }
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if(GdInit.addPermissionList.length>0){
                for (String str:GdInit.addPermissionList){
                    // Skips entries already listed, so a duplicate in addPermissionList is
                    // requested only once.
                    if(!permissionList.contains(str)){
                        if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(str);
                        }
                    }
                }
            }

            if (permissionList.size() > 0) {
                // Request code 23 is the one onRequestPermissionsResult matches.
                requestPermissions(permissionList.toArray(new String[0]), 23);
            } else {
                initHttp();
            }
        } else {
            initHttp();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Initialisation continues whether or not permissions were granted. Only the phone
        // permission's outcome is recorded.
        if (requestCode == 23) {
            for (int index = 0; index < permissions.length; ++index) {
                if (permissions[index].equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        GdInit.sdkPhonePermission = false;
                    }
                    // The phone permission also counts as refused when the system says a rationale
                    // should be shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[index])) {
                        GdInit.sdkPhonePermission = false;
                    }
                }
            }
            initHttp();
        }
    }

    public void initHttp(){
        if(initHttpOut)return;
        initHttpOut = true;

        /**初始化数据*/
        GdInit.initData(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Runs after initData because initImei writes into the infoBean and preferences that
            // initData creates.
            GdInit.initImei(this);
        }
        SharedPreferences sp = GdInit.sharedPreferences;
        // The key is spelled "isFrist"; it defaults to true until a successful init reply clears
        // it.
        final boolean isFirst = sp.getBoolean("isFrist",true);

        final Timer timer = new Timer();
        TimerTask task = new TimerTask(){
            @Override
            public void run() {
                String httpStr = "";
                if (isFirst) {
                    // first=1 is sent on every launch until a reply carries code 1.
                    httpStr = httpStr + "&first=1";
                }
                HttpHelper.getInstance().post("init", httpStr, new HttpCallbackListener() {
                    @Override
                    public void callback(HttpBean httpBean) {
                        // Set even on failure, so the splash does not wait out the full three
                        // seconds.
                        isInitHttpAnswered = true;
                        // 请求成功
                        if (httpBean.getCode() == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(httpBean.getReturnData());
                                int status = jsonObject.optInt("code",0);
                                if (status == 1) {
                                    if (isFirst) {
                                        GdInit.sharedPreferences.edit().putBoolean("isFrist", false).apply();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // 只执行一次，结束计时线程
                timer.cancel();
            }
        };
        int delayMillis = 0;
        // android 9以上等待oaid初始化
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P&&GdInit.oaid==null){
            delayMillis = 2000;
        }
        timer.schedule(task, delayMillis);
    }

    @Override
    public void onSplashFinish() {
        // A 3000 ms countdown with 1000 ms ticks checks the reply about once a second. The jump
        // happens up to a second after the reply, and after three seconds at most.
        timer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                if(isInitHttpAnswered){
                    // Cancelling inside onTick stops onFinish from calling go a second time.
                    timer.cancel();
                    go();
                }
            }

            public void onFinish() {
                go();
            }
        };
        timer.start();
    }

    private void go(){
        try {
            // mainActivity must hold a fully qualified class name. With the empty default, the
            // lookup throws, the exception is printed, and the splash stays open.
            Class<?> clazz = Class.forName(GdInit.mainActivity);
            Intent intent = new Intent(GdSplashActivity.this, clazz);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}

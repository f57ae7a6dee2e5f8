/*
 * Builds one vertical layout holding a result TextView and six buttons, each wired to one GdInit
 * call whose callback, where there is one, writes its outcome into that TextView through show.
 * GdInit.fragmentManager is assigned at the start of onCreate, before any button exists.
 * GdChannel.activityCreate runs once the content view is set. Each other overridden lifecycle,
 * result and permission callback calls super first and then the matching GdChannel method.
 * onKeyDown reverses this: GdChannel sees the key first, and the default handling runs only when
 * GdChannel returns false.
 */
package com.soldetix.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldetix.init.GdChannel;
import com.soldetix.init.GdInit;
import com.soldetix.init.bean.PurchaseBean;
import com.soldetix.init.bean.ReportingLogBean;

/**
 * The example game's activity: the part a game adds to use the SDK, no more.
 */
public class GameActivity extends Activity {
    /**
     * Every button callback and the logout listener overwrite this one field, so it shows only the
     * latest message.
     */
    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A static GdInit field, reassigned on each onCreate, so a recreated activity hands over
        // its new fragment manager.
        GdInit.fragmentManager = getFragmentManager();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        result = new TextView(this);
        layout.addView(result);
        // The callback prints status, uid, uname and token of the login result; ExampleRun waits
        // for this 登录 prefix to know login has finished.
        addButton(layout, "登录", () -> GdInit.gameLogin(this, user -> show("登录 status=" + user.getStatus()
                + " uid=" + user.getUid() + " uname=" + user.getUname() + " token=" + user.getToken())));
        // A fresh PurchaseBean is built on every tap and no callback is passed, so the result text
        // does not change.
        addButton(layout, "支付", () -> GdInit.gamePurchase(this, purchase()));
        addButton(layout, "上报", () -> {
            // The text on the next line is written as soon as gameLog returns, not when any server
            // answers.
            GdInit.gameLog(this, report(2));
            show("已上报：进入服务器");
        });
        addButton(layout, "防沉迷", () -> GdInit.gameShowFcm(this, status -> show("防沉迷 status=" + status)));
        addButton(layout, "注销", () -> GdInit.gameLogout(this, () -> show("已注销")));
        addButton(layout, "退出", () -> GdInit.showExitGameDialog(this));
        setContentView(layout);
        // Runs after setContentView, so the channel gets the activity with its views already in
        // place.
        GdChannel.activityCreate(this);
        GdInit.setAppLogoutListener(this, () -> show("账号已切换，请重新登录"));
    }

    /**
     * The order of addButton calls fixes the order on screen, below the result field added first.
     */
    private void addButton(LinearLayout layout, String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        layout.addView(button);
    }

    private void show(String text) {
        result.setText(text);
    }

    /**
     * Fixed sample order; PurchaseBean.toString turns it into parameters such as
     * &amount=6&level=10&vip_level=1.
     */
    private static PurchaseBean purchase() {
        PurchaseBean bean = new PurchaseBean();
        bean.setAmount(6);
        bean.setGoodsName("60元宝");
        bean.setPlayerId("r1001");
        bean.setPlayerName("勇者");
        bean.setLevel(10);
        bean.setVipLevel(1);
        bean.setServerId("s1");
        bean.setServerName("一区");
        return bean;
    }

    /**
     * The caller picks the type (the 上报 button passes 2); player and server fields match
     * purchase(), so both describe player r1001 on server s1.
     */
    private static ReportingLogBean report(int type) {
        ReportingLogBean bean = new ReportingLogBean();
        bean.setType(type);
        bean.setPlayerId("r1001");
        bean.setPlayerName("勇者");
        bean.setPlayerTime(1700000000L);
        bean.setLevel(10);
        bean.setVipLevel(1);
        bean.setPower(5000);
        bean.setServerId("s1");
        bean.setServerName("一区");
        return bean;
    }

    @Override
    protected void onStart() {
        super.onStart();
        GdChannel.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GdChannel.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GdChannel.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GdChannel.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GdChannel.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GdChannel.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GdChannel.onNewIntent(this, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the channel sees the bundle the activity has already filled.
        GdChannel.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GdChannel.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GdChannel.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GdChannel.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GdChannel.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuit: when GdChannel returns true the key counts as handled and super.onKeyDown
        // is not called.
        return GdChannel.onKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }
}

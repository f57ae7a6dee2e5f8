/*
 * Forwards app, activity and game-service calls to a channel class whose name is built from GdInit
 * settings, so the same caller code works with whichever channel class is packaged. Every public
 * static method follows one path: it loads the class by name, looks up a public method with the
 * same name and exact parameter types, creates a new instance, and invokes the method on it. No
 * instance is kept between calls, so any state shared between calls, such as a listener set in one
 * call and used by a later one, must live outside that instance. Every failure is caught and
 * printed rather than thrown.
 */
package com.soldetix.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.soldetix.init.bean.PurchaseBean;
import com.soldetix.init.bean.ReportingLogBean;
import com.soldetix.init.utils.FcmCallbackListener;
import com.soldetix.init.utils.LogUtil;
import com.soldetix.init.utils.LoginCallbackListener;
import com.soldetix.init.utils.LogoutCallbackListener;

import java.lang.reflect.Method;

/**
 * 初始化类
 */

public class GdChannel {

    /**
     * Built once, when this class is first loaded, from GdInit.channelName followed directly by
     * GdInit.channelVer. For example, "x" and "2" give "com.soldetix.init.x2.Init". Changing either
     * field after that has no effect here.
     */
    private static final String className = "com.soldetix.init." + GdInit.channelName + GdInit.channelVer + ".Init";

    /**
     * Forwards the application's create step; the call is skipped quietly if the channel class or
     * a public appCreate(Context) method cannot be found.
     */
    public static void appCreate(Context context) {
        LogUtil.i("appCreate");
        try {
            // Class.forName runs on every call, but the class loader returns the already loaded
            // class after the first one, so static state in the channel class persists across
            // calls.
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("appCreate", Context.class);
            // newInstance needs an accessible no-argument constructor, and it builds a fresh
            // object for each call, so fields set on one instance are not visible to the next
            // call.
            method.invoke(mClass.newInstance(), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch for the context-attach step; getMethod needs the parameter to be declared
     * exactly as Context, and a target declared with a Context subclass would not match.
     */
    public static void attachBaseContext(Context context) {
        LogUtil.i("attachBaseContext");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("attachBaseContext", Context.class);
            method.invoke(mClass.newInstance(), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity lifecycle calls from here on each look up a method taking exactly one Activity,
     * unless extra parameters are listed.
     */
    public static void activityCreate(Activity act) {
        LogUtil.i("activityCreate");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("activityCreate", Activity.class);
            method.invoke(mClass.newInstance(), act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy(Activity activity) {
        LogUtil.i("onDestroy");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onDestroy", Activity.class);
            method.invoke(mClass.newInstance(), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause(Activity activity) {
        LogUtil.i("onPause");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onPause", Activity.class);
            method.invoke(mClass.newInstance(), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler int is boxed to Integer for invoke and unboxed again to match the int.class
     * parameter in the lookup.
     */
    public static void onPurchase(Activity act, int handler) {
        LogUtil.i("onPurchase");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onPurchase", Activity.class, int.class);
            method.invoke(mClass.newInstance(), act, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStart(Activity act) {
        LogUtil.i("onStart");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onStart", Activity.class);
            method.invoke(mClass.newInstance(), act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRestart(Activity act) {
        LogUtil.i("onRestart");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onRestart", Activity.class);
            method.invoke(mClass.newInstance(), act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Activity act) {
        LogUtil.i("onResume");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onResume", Activity.class);
            method.invoke(mClass.newInstance(), act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStop(Activity act) {
        LogUtil.i("onStop");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onStop", Activity.class);
            method.invoke(mClass.newInstance(), act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only method that returns a value: it relays the channel's key-handling result to the
     * caller.
     */
    public static boolean onKeyDown(Activity act, int keyCode, KeyEvent event) {
        LogUtil.i("onKeyDown");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onKeyDown", Activity.class, int.class, KeyEvent.class);
            // The result is cast to Boolean and then unboxed; if the target returns null, the
            // unboxing throws NullPointerException, which the catch turns into false.
            return (Boolean) method.invoke(mClass.newInstance(), act, keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing class or method, reports the key as not handled, so
            // the caller falls back to its own key handling.
            return false;
        }
    }

    public static void onWindowFocusChanged(Activity act, boolean hasFocus) {
        LogUtil.i("onWindowFocusChanged");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onWindowFocusChanged", Activity.class, boolean.class);
            method.invoke(mClass.newInstance(), act, hasFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onActivityResult", Activity.class, int.class, int.class, Intent.class);
            // The Intent may be null, as activity results can be delivered without data, and it is
            // passed through unchanged.
            method.invoke(mClass.newInstance(), act, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onNewIntent(Activity act, Intent intent) {
        LogUtil.i("onNewIntent");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onNewIntent", Activity.class, Intent.class);
            method.invoke(mClass.newInstance(), act, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onConfigurationChanged(Activity act, Configuration newConfig) {
        LogUtil.i("onConfigurationChanged");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onConfigurationChanged", Activity.class, Configuration.class);
            method.invoke(mClass.newInstance(), act, newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSaveInstanceState(Activity act, Bundle outState) {
        LogUtil.i("onSaveInstanceState");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onSaveInstanceState", Activity.class, Bundle.class);
            method.invoke(mClass.newInstance(), act, outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The annotations only state what callers must supply; nothing here checks the arrays.
     */
    public static void onRequestPermissionsResult(Activity act, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("onRequestPermissionsResult", Activity.class, int.class, String[].class, int[].class);
            // Each array goes in as one element of invoke's argument list, matching the String[]
            // and int[] parameter types, and is not spread into separate arguments.
            method.invoke(mClass.newInstance(), act, requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the caller's listener to the channel, which decides when to call it; if dispatch
     * fails, the listener is never called.
     */
    public static void gameShowFcm(Activity act, FcmCallbackListener listener) {
        LogUtil.i("gameShowFcm");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("gameShowFcm", Activity.class, FcmCallbackListener.class);
            method.invoke(mClass.newInstance(), act, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The purchase bean is handed over as is; no field of it is read or checked here.
     */
    public static void gamePurchase(Activity act, PurchaseBean obj) {
        LogUtil.i("gamePurchase");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("gamePurchase", Activity.class, PurchaseBean.class);
            method.invoke(mClass.newInstance(), act, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most methods here, no log line is written before dispatch; the listener is reached
     * only through the channel method.
     */
    public static void gameLogin(Activity act, LoginCallbackListener obj) {
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("gameLogin", Activity.class, LoginCallbackListener.class);
            method.invoke(mClass.newInstance(), act, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout result delivery depends entirely on the channel calling the listener back.
     */
    public static void gameLogout(Activity act, LogoutCallbackListener listener) {
        LogUtil.i("gameLogout");
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("gameLogout", Activity.class, LogoutCallbackListener.class);
            method.invoke(mClass.newInstance(), act, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a reporting bean with no local log line, so failures show only as printed stack
     * traces.
     */
    public static void gameLog(Activity act, ReportingLogBean obj) {
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("gameLog", Activity.class, ReportingLogBean.class);
            method.invoke(mClass.newInstance(), act, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Because each call uses a new instance, a listener registered here stays available to later
     * calls only if the channel stores it outside that instance.
     */
    public static void setAppLogoutListener(Activity act, LogoutCallbackListener obj) {
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("setAppLogoutListener", Activity.class, LogoutCallbackListener.class);
            method.invoke(mClass.newInstance(), act, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes only the activity; any listener set with setAppLogoutListener is used only through
     * state the channel class keeps outside the instance created for this call.
     */
    public static void appLogout(Activity act) {
        try {
            Class mClass = Class.forName(className);
            Method method = mClass.getMethod("appLogout", Activity.class);
            method.invoke(mClass.newInstance(), act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

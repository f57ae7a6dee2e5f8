/*
 * Fetches the OAID through MdidSdkHelper, loaded by reflection, so this class loads whether or not
 * that library is on the classpath. The constructor calls init, which probes for three library
 * classes and records the outcome in isValid. getImeiOaid fails at once when isValid is false;
 * otherwise it calls the static InitSdk with a dynamic proxy standing in for the listener
 * interface. The proxy's handler takes the supplier, reads getOAID and reports success with
 * mDatas, or failure. isValid and mDatas are shared by the outer class and its handler, and any
 * reflective error clears isValid, so later calls fail fast until init runs again.
 */
package com.soldetix.init.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.soldetix.init.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * OAID provider for the 1_0_23 package layout, where the listener's onSupport receives the
 * IdSupplier as its only argument.
 */
public class ImeiOaidProviderHelperImpl1_0_25 implements IImeiOaidProvider {

    /**
     * One map is reused across calls: init empties it, and it is handed to onSucceed after the
     * "oaid" key is put.
     */
    HashMap<String, String> mDatas = new HashMap<>();
    boolean isValid = false;

    public ImeiOaidProviderHelperImpl1_0_25(Context context) {
        init(context);
    }

    @Override
    public boolean init(Context context) {
        try {
            mDatas.clear();
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            isValid = true;
            LogUtil.i(getClass().getName() + "当前版本可用");
        } catch (Throwable e) {
            LogUtil.i(getClass().getName() + "当前版本不可用");
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void getImeiOaid(Context context, IImeiOaidCallback callback) {
        if (!isValid) {
            callback.onFailed(getClass().getName() + " :接口不可用，获取失败");
            return;
        }
        // Returns 0 when the reflective call failed, since getDeviceIds has already reported that
        // failure through the callback.
        int code = getDeviceIds(context, callback);
        LogUtil.i(getClass().getName() + " :返回的状态码为：" + code);
        // Only these four codes are reported here; any other code leaves the answer to the
        // listener proxy.
        if (code == 1008615 || code == 1008613 || code == 1008612 || code == 1008611) {
            callback.onFailed(getClass().getName() + "获取oaid失败;" + "返回code报错" + code);
        }
    }

    private int getDeviceIds(Context mContext, IImeiOaidCallback callback) {
        int code = 0;
        try {
            Class<?> mdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> identifierListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Method initSdk = mdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, identifierListener);
            // The proxy implements only the listener interface, and every call made on it is
            // routed to IIdentifierListenerHandler.invoke.
            Object listener = Proxy.newProxyInstance(ImeiOaidProviderHelperImpl1_0_25.class.getClassLoader(),
                    new Class[]{identifierListener}, new IIdentifierListenerHandler(callback));
            // InitSdk is static, hence the null receiver; the cast unboxes its Integer result.
            code = (int) initSdk.invoke(null, mContext, true, listener);
        } catch (Throwable e) {
            isValid = false;
            callback.onFailed(getClass().getName() + "获取oaid失败;" + "反射调用getDeviceIds报错");
        }
        return code;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    class IIdentifierListenerHandler implements InvocationHandler {
        private final IImeiOaidCallback mCallback;

        IIdentifierListenerHandler(IImeiOaidCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                Method getOAID = Class.forName("com.bun.miitmdid.interfaces.IdSupplier").getMethod("getOAID");
                // onSupport(IdSupplier): the supplier is the only argument.
                if (args[0] == null) {
                    mCallback.onFailed(getClass().getName() + " :获取oaid失败，idSupplier为空");
                    return null;
                }
                String oaid = (String) getOAID.invoke(args[0]);
                LogUtil.i(getClass().getName() + "反射调用的获取结果是... oaid: " + oaid);
                // A null or empty OAID counts as a failure and leaves mDatas unchanged.
                if (!TextUtils.isEmpty(oaid)) {
                    mDatas.put("oaid", oaid);
                    mCallback.onSucceed(getClass().getName() + " :获取oaid成功", mDatas);
                } else {
                    mCallback.onFailed(getClass().getName() + " :获取oaid失败，oaid为空");
                }
            } catch (Throwable e) {
                isValid = false;
                mCallback.onFailed(getClass().getName() + " 获取oaid失败" + "动态代理函数报错");
            }
            return null;
        }
    }
}

/*
 * Performs the same reflective OAID lookup as the 1_0_10 provider, but it resolves the listener
 * and supplier interfaces under com.bun.supplier while MdidSdkHelper and JLibrary stay under
 * com.bun.miitmdid.core. Construction runs init, which marks the instance valid only if all those
 * classes load and JLibrary.InitEntry succeeds. getImeiOaid then registers a dynamic proxy
 * listener through InitSdk, and the proxy's handler reports the OAID, or a failure, through the
 * callback.
 */
package com.soldetix.init.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.soldetix.init.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class ImeiOaidProviderHelperImpl1_0_13 implements IImeiOaidProvider {


    HashMap<String, String> mDatas = new HashMap<>();
    boolean isValid=false;

    public ImeiOaidProviderHelperImpl1_0_13(Context context) {
        init(context);
    }


    @Override
    public  void getImeiOaid(Context context, IImeiOaidCallback callback) {

        // init sets isValid, and any reflection failure in getDeviceIds or the handler clears it.
        // After one such failure every call fails at once.
        if (!isValid) {
            callback.onFailed(getClass().getName()+" :接口不可用，获取失败");
            return;
        }

        // On a reflection failure getDeviceIds calls onFailed itself and returns 0, which matches
        // none of the error codes checked below.
        int code = getDeviceIds(context,callback);
       LogUtil.i( getClass().getName()+" :返回的状态码为："+code);
        if (code == 1008615 || code == 1008613 ||
                code == 1008612 || code == 1008611) {

            callback.onFailed(getClass().getName()+"获取oaid失败;"+"返回code报错" + code);

        }
    }

    @Override
    public boolean init(Context context) {
        boolean mIsInit=false;
        try {
            mDatas.clear();
            // Loading these three classes first makes init fail on a missing SDK class before
            // InitEntry is tried.
            Class.forName("com.bun.supplier.IIdentifierListener");
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class.forName("com.bun.supplier.IdSupplier");

            Class<?> jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntry = jLibrary.getMethod("InitEntry", Context.class);
            initEntry.invoke(null, context);
            mIsInit = true;
            isValid = true;
            LogUtil.i(getClass().getName()+" :库初始化成功");
        } catch (Throwable e) {
            LogUtil.i(getClass().getName()+" :库初始化报错失败");
            mIsInit = false;
            isValid = false;
        }
        return mIsInit;
    }





    public  int getDeviceIds(Context mContext, IImeiOaidCallback callback) {
        int code = 0;
        try {
            Class<?> mdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> identifierListener = Class.forName("com.bun.supplier.IIdentifierListener");

            Method initSdk = mdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, identifierListener);

            IIdentifierListenerHandler iIdentifierListenerHandler = new IIdentifierListenerHandler(callback);
            // The proxy is defined with this class's loader and only the SDK listener interface,
            // so no compile-time SDK dependency is needed.
            Object listener = Proxy.newProxyInstance(ImeiOaidProviderHelperImpl1_0_13.class.getClassLoader(),
                    new Class[]{identifierListener},
                    iIdentifierListenerHandler);
            code = (int) initSdk.invoke(null, mContext, true,
                    listener);

        } catch (Throwable e) {
            isValid = false;
            callback.onFailed(getClass().getName()+"获取oaid失败;"+"反射调用getDeviceIds报错");
        }

        return code;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    class IIdentifierListenerHandler implements InvocationHandler {
        private final IImeiOaidCallback mCallback;

        public IIdentifierListenerHandler(IImeiOaidCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {

            try {

                Class<?> idSupplier = Class.forName("com.bun.supplier.IdSupplier");

                Method getOAID = idSupplier.getMethod("getOAID");

                // args[1] is taken as the supplier object. The messages built here carry the inner
                // handler's class name, not the provider's.
                if (args[1] == null) {
                    if (mCallback != null) {
                        mCallback.onFailed(getClass().getName()+" :获取oaid失败，idSupplier为空");
                    }
                } else {
                    String oaid = (String) getOAID.invoke(args[1]);
                    LogUtil.i(method.getName() + "1_0_13反射调用的获取结果是..." + args[0] + " oaid:" + oaid);

                    // The placeholder is replaced when the OAID is non-empty. With an empty OAID
                    // it stays in the map, but onFailed is sent instead of onSucceed.
                    mDatas.put("oaid", "0000000000000");
                    if (!TextUtils.isEmpty(oaid)) {
                        mDatas.put("oaid", oaid);
                        mCallback.onSucceed(getClass().getName()+" :获取oaid成功", mDatas);
                    } else {
                        mCallback.onFailed(getClass().getName()+" :获取oaid失败，oaid为空");
                    }
                }
                return null;

            } catch (Throwable e) {

                // This writes the outer provider's flag, so a failure inside the listener disables
                // the provider for later getImeiOaid calls.
                isValid = false;
                mCallback.onFailed(getClass().getName()+" 获取oaid失败"+"动态代理函数报错");
            }
            return null;


        }
    }


}

/*
 * Reads the OAID through reflection against the com.bun.miitmdid.interfaces listener and supplier
 * types plus MdidSdkHelper. Unlike the other providers, init makes no library entry call and only
 * checks that the classes load. getImeiOaid calls InitSdk with a dynamic proxy as the listener.
 * The proxy's handler pulls the OAID from the supplier argument and answers through the callback,
 * while the returned status code is checked against four error values.
 */
package com.soldetix.init.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.soldetix.init.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class ImeiOaidProviderHelperImpl1_0_23 implements IImeiOaidProvider {


    /**
     * Cleared on each init and handed by reference to onSucceed, so its contents can change after
     * the callback returns.
     */
    HashMap<String, String> mDatas = new HashMap<>();
    boolean isValid=false;

    public ImeiOaidProviderHelperImpl1_0_23(Context context) {
        init(context);
    }


    @Override
    public boolean init(Context context) {
        // Validity rests only on the three classes being loadable. Any missing one throws and
        // clears isValid.
        try {
            mDatas.clear();
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

            isValid = true;
            LogUtil.i(getClass().getName()+"当前版本可用");
        } catch (Throwable e) {
            LogUtil.i(getClass().getName()+"当前版本不可用");
            isValid = false;
        }

        return isValid;
    }


    @Override
    public void getImeiOaid(Context context, IImeiOaidCallback callback) {

        // isValid is cleared by any later reflection failure, so one failed call disables this
        // instance.
        if (!isValid) {
            callback.onFailed(getClass().getName()+" :接口不可用，获取失败");
            return;
        }

        // A reflection failure is reported inside getDeviceIds and yields code 0, so it never also
        // triggers the code check.
        int code = getDeviceIds(context,callback);
        LogUtil.i( getClass().getName()+" :返回的状态码为："+code);
        if (code == 1008615 || code == 1008613 ||
                code == 1008612 || code == 1008611) {
            //进行错误码获取
            callback.onFailed(getClass().getName()+"获取oaid失败;"+"返回code报错" + code);
        }
    }

    /**
     * Private here, unlike in the other providers, so only getImeiOaid drives it.
     */
    private int getDeviceIds(Context mContext, IImeiOaidCallback callback) {

        int code = 0;
        try {
            Class<?> mdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> identifierListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");

            // The lookup must match the SDK signature exactly: Context, primitive boolean and the
            // listener interface. Any mismatch throws NoSuchMethodException, which is caught and
            // clears isValid.
            Method initSdk = mdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, identifierListener);

            ImeiOaidProviderHelperImpl1_0_23.IIdentifierListenerHandler iIdentifierListenerHandler = new ImeiOaidProviderHelperImpl1_0_23.IIdentifierListenerHandler(callback);
            Object listener = Proxy.newProxyInstance(ImeiOaidProviderHelperImpl1_0_23.class.getClassLoader(),
                    new Class[]{identifierListener},
                    iIdentifierListenerHandler);
            // InitSdk is called as a static method, so the receiver is null. A null or non-Integer
            // result fails the cast and is caught.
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

                Class<?> idSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

                Method getOAID = idSupplier.getMethod("getOAID");

                // The handler does not check which listener method was called. It assumes args[1]
                // is the supplier and args[0] is the value logged beside the OAID.
                if (args[1] == null) {
                    if (mCallback != null) {
                        mCallback.onFailed(getClass().getName()+" :获取oaid失败，idSupplier为空");
                    }
                } else {
                    String oaid = (String) getOAID.invoke(args[1]);
                    LogUtil.i(getClass().getName()+"反射调用的获取结果是..." + args[0] + " oaid: " + oaid);

                    // This placeholder is overwritten before onSucceed when the OAID is non-empty.
                    // Otherwise onFailed is called instead.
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

                // Clears the outer provider's flag, so a later getImeiOaid on this instance fails
                // immediately.
                isValid = false;
                mCallback.onFailed(getClass().getName()+" 获取oaid失败"+"动态代理函数报错");
            }
            return null;


        }
    }


}

/*
 * Reads the OAID through an SDK reached only by reflection, using the com.bun.miitmdid.core and
 * com.bun.miitmdid.supplier class names. The constructor runs init, which checks those classes and
 * calls JLibrary.InitEntry. getImeiOaid then calls MdidSdkHelper.InitSdk with a dynamic proxy
 * standing in for IIdentifierListener, and the proxy's handler reads the OAID from the supplier
 * and reports through the callback. init sets the isValid flag, and any reflection failure in the
 * later steps clears it.
 */
package com.soldetix.init.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.soldetix.init.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class ImeiOaidProviderHelperImpl1_0_10 implements IImeiOaidProvider {


    /**
     * Result map handed to onSucceed. The same instance is cleared by init and reused for every
     * result, so a caller holding it sees later writes.
     */
    HashMap<String, String> mDatas = new HashMap<>();
    boolean isValid = false;

    public ImeiOaidProviderHelperImpl1_0_10(Context context) {
        init(context);
    }


    @Override
    public  void getImeiOaid(Context context, IImeiOaidCallback callback) {

        // init sets isValid, and any later reflection failure clears it, so one failed call
        // disables this instance for good.
        if (!isValid) {
            callback.onFailed(getClass().getName()+" :接口不可用，获取失败");
            return;
        }

        // If reflection fails inside getDeviceIds, onFailed has already been called and code stays
        // 0. That matches none of the codes below, so the failure is not reported twice.
        int code = getDeviceIds(context, callback);
        LogUtil.i( getClass().getName()+":返回的状态码为："+code);
        // Only these four return codes are treated as errors here. Any other value, 0 included,
        // sends nothing from this method.
        if (code == 1008615 || code == 1008613 ||
                code == 1008612 || code == 1008611) {

            callback.onFailed(getClass().getName()+"获取oaid失败;"+"返回code报错" + code);

        }
    }

    @Override
    public boolean init(Context context) {
        boolean mIsInit = false;
        try {
            mDatas.clear();
            Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class.forName("com.bun.miitmdid.supplier.IdSupplier");


            Class<?> jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            // InitEntry is called as a static method, hence the null receiver. If it or any lookup
            // throws, the instance stays invalid.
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
            Class<?> identifierListener = Class.forName("com.bun.miitmdid.core.IIdentifierListener");

            Method initSdk = mdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, identifierListener);

            IIdentifierListenerHandler iIdentifierListenerHandler = new IIdentifierListenerHandler(callback);
            // The proxy implements the SDK listener interface at run time, so this class needs no
            // compile-time SDK types. Every call the SDK makes on it lands in
            // IIdentifierListenerHandler.invoke.
            Object listener = Proxy.newProxyInstance(ImeiOaidProviderHelperImpl1_0_10.class.getClassLoader(),
                    new Class[]{identifierListener},
                    iIdentifierListenerHandler);
            // The int result is unboxed from the reflective return, so a null or non-Integer value
            // throws and is caught below, clearing isValid.
            code = (int) initSdk.invoke(null, mContext, true,
                    listener);

        } catch (Throwable e) {
            isValid = false;
            callback.onFailed(getClass().getName()+"获取oaid失败;"+"反射调用getDeviceIds报错" );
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

                Class<?> idSupplier = Class.forName("com.bun.miitmdid.supplier.IdSupplier");

                Method getOAID = idSupplier.getMethod("getOAID");

                // The handler treats the second argument as the supplier and logs the first. A
                // call with fewer than two arguments throws, is caught, and clears isValid.
                if (args[1] == null) {
                    if (mCallback != null) {
                        mCallback.onFailed(getClass().getName()+" :获取oaid失败，idSupplier为空");
                    }
                } else {
                    String oaid = (String) getOAID.invoke(args[1]);
                    LogUtil.i(method.getName() + "1_0_10反射调用的获取结果是..." + args[0] + " :oaid" + oaid);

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

                isValid = false;
                mCallback.onFailed(getClass().getName()+" 获取oaid失败"+"动态代理函数报错");
            }
            return null;


        }
    }


}

/*
 * Reads the device OAID by choosing a provider from the version string in GdInit.oaidVer and
 * falling back through the other providers while the chosen one reports itself invalid. A
 * successful callback copies the map's "oaid" entry into GdInit.oaid, and failures are ignored.
 * The provider sits in a static field and is replaced on a call only when a version matches or the
 * current one is invalid.
 */
package com.soldetix.init.oaid;

import android.content.Context;

import com.soldetix.init.GdInit;
import com.soldetix.init.utils.LogUtil;

import java.util.HashMap;

public class ImeiOaidProviderHelper {

    /**
     * Shared across calls: when oaidVer matches no known version, the provider left by an earlier
     * call is reused if it is still valid.
     */
    private static IImeiOaidProvider iImeiOaidProvider;

    public static void getOaid(final Context context) {
       
        if(isOaidExist(context)){
            iImeiOaidProvider.getImeiOaid(context, new IImeiOaidCallback() {
                @Override
                public void onSucceed(String msg, HashMap<String, String> values) {
                    LogUtil.e("oaid-------------"+values);
                    GdInit.oaid = values.get("oaid");
                }

                @Override
                public void onFailed(String msg) {

                }
            });
        }
        
    }

    private static boolean isOaidExist(Context context) {

        if("1_0_25".equals(GdInit.oaidVer)){
            iImeiOaidProvider=new ImeiOaidProviderHelperImpl1_0_25(context);
        }else if("1_0_23".equals(GdInit.oaidVer)){
            iImeiOaidProvider=new ImeiOaidProviderHelperImpl1_0_23(context);
        }else if("1_0_13".equals(GdInit.oaidVer)){
            iImeiOaidProvider=new ImeiOaidProviderHelperImpl1_0_13(context);
        }else if("1_0_10".equals(GdInit.oaidVer)){
            iImeiOaidProvider=new ImeiOaidProviderHelperImpl1_0_10(context);
        }

        // After a miss the fallback order is 1_0_10, 1_0_13, 1_0_23, 1_0_25, and each provider is
        // built fresh, so each runs its own init. Example: oaidVer "1_0_23" with its classes
        // absent tries 1_0_10, then 1_0_13, then 1_0_23 again, then 1_0_25.
        if(iImeiOaidProvider==null || !iImeiOaidProvider.isValid()){
            iImeiOaidProvider=new ImeiOaidProviderHelperImpl1_0_10(context);
        }else {
            return true;
        }

        if(iImeiOaidProvider.isValid()){
            return true;
        }else {
            iImeiOaidProvider=new ImeiOaidProviderHelperImpl1_0_13(context);
        }


        if(iImeiOaidProvider.isValid()){
            return true;
        }else {
            iImeiOaidProvider=new ImeiOaidProviderHelperImpl1_0_23(context);
        }

        if(iImeiOaidProvider.isValid()){
            return true;
        }else {
            iImeiOaidProvider=new ImeiOaidProviderHelperImpl1_0_25(context);
        }

        return iImeiOaidProvider.isValid();
    }
}

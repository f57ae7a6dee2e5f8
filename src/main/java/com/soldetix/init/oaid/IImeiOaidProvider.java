/*
 * One OAID source: init checks availability, isValid reports it, getImeiOaid answers through the
 * callback.
 */
package com.soldetix.init.oaid;

import android.content.Context;

/**
 * 一个版本的 OAID SDK 接入
 */
public interface IImeiOaidProvider {

    void getImeiOaid(Context context, IImeiOaidCallback callback);

    boolean init(Context context);

    boolean isValid();
}

/*
 * Result callback: a success message with a value map, or a failure message.
 */
package com.soldetix.init.oaid;

import java.util.HashMap;

/**
 * OAID 获取结果
 */
public interface IImeiOaidCallback {

    void onSucceed(String msg, HashMap<String, String> values);

    void onFailed(String msg);
}

/*
 * Single-method callback that hands the game an integer status.
 */
package com.soldetix.init.utils;

public interface FcmCallbackListener {
    void callback(int status);
}

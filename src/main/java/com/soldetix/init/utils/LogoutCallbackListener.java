/*
 * Argument-free callback; AccountTest counts its calls for logout and for the account switch.
 */
package com.soldetix.init.utils;

public interface LogoutCallbackListener {
    void callback();
}

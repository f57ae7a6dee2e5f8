package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the OAID SDK's (1_0_25 layout) result listener.
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}

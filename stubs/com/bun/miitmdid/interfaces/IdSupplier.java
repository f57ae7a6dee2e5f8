package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the OAID SDK's (1_0_25 layout) id supplier.
 */
public interface IdSupplier {
    String getOAID();
}

/** Stand-in for the channel SDK's error info: a failure code and its message. */
package com.cs.master.entity;

public class CSMasterErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public CSMasterErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

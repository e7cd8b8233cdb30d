// Stand-in for the CC video SDK's com.bokecc.sdk.mobile.exception.HuodeException (not served):
// a verification error with its numeric code, handed to OnPlayerErrorListener.onVerifyError.
package com.bokecc.sdk.mobile.exception;

public class HuodeException extends Exception {
    private final int errorCode;

    public HuodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getIntErrorCode() {
        return errorCode;
    }
}

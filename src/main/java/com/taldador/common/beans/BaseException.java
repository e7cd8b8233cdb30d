/*
 * Carries a request failure as an unchecked exception. errorMsg holds the same text as the message
 * passed to RuntimeException, and getErrorMsg returns it.
 */
package com.taldador.common.beans;

/**
 * 网络请求异常，带给用户看的提示和错误码。
 */
public class BaseException extends RuntimeException {
    /**
     * Stays 0 unless the (code, errorMsg) constructor sets it.
     */
    public int code;
    public String errorMsg;

    public BaseException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public BaseException(int code, String errorMsg) {
        super(errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public BaseException(String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

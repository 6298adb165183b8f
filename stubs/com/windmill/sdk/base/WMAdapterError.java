// Stand-in for the WindMill/ToBid ad SDK error of one ad source (network adapter).
package com.windmill.sdk.base;

public class WMAdapterError {
    private final int errorCode;
    private final String message;

    public WMAdapterError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WMAdapterError{errorCode=" + errorCode + ", message='" + message + "'}";
    }
}

// Stand-in for the Tuya SDK's cloud response.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private final boolean success;
    private final String result;
    private final String errorCode;
    private final String errorMsg;

    public BusinessResponse(boolean success, String result, String errorCode, String errorMsg) {
        this.success = success;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() { return success; }

    public String getResult() { return result; }

    public String getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }
}

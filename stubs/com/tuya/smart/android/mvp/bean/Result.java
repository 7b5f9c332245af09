// Stand-in for the Tuya SDK's MVP result: an error code and message from the cloud.
package com.tuya.smart.android.mvp.bean;

public class Result {
    public String error;
    public String errorCode;
    public Object obj;

    public Result() {
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public String getError() { return error; }

    public String getErrorCode() { return errorCode; }
}

package com.ns.module.common.bean;

/**
 * The API's reply envelope parsed straight with Gson: status and message from the server, and
 * the payload in data. Subclasses only fix the payload type.
 */
public class BaseResult<T> {
    public int status;
    public String code;
    public String message;
    public T data;
    public boolean isSuccess;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

package com.tellanex.dache.respone;

/**
 * Generic reply {"ret", "msg", "data"} read through a Gson TypeToken, for replies whose data is
 * a model or a list of models (carpool schedules, region routes).
 */
public class Response<T> {

    /**
     * The code the server sends for success, as JSONAnalysis.isStatusRet checks it.
     */
    private static final int RET_OK = 200;

    private int ret;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return ret == RET_OK;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

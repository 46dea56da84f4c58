package com.tellanex.dache.respone.bean;

import java.io.Serializable;

/**
 * Common head of every API reply: ret is the status code (200 success, 401 token no longer
 * valid, others a failure described by msg). The typed replies extend it and add their data.
 * Serializable because LoginDataBean, which extends it, is stored by SerializeUtils.
 */
public class ResponseBean implements Serializable {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

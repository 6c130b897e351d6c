/*
 * This generic envelope is filled from each server reply, and the caller picks T to match the
 * endpoint's payload. Callers check retcode before reading data.
 */
package com.calrelio.small_bee.bean;

/**
 * Every reply of the server: retcode, retmsg and, on success, data.
 */
public class BaseResult<T> {
    /**
     * Stays 0 when the reply has no retcode, because a primitive int field cannot be null.
     */
    private int retcode;
    private String retmsg;
    private T data;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through its own toString, so a payload class without one shows only its
        // class name and hash.
        return "BaseResult{" +
                "retcode=" + retcode +
                ", retmsg='" + retmsg + '\'' +
                ", data=" + data +
                '}';
    }
}

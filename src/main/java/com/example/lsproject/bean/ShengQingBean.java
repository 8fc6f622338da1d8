/*
 * Carries only an int code and a message; code reads 0 when unset.
 */
package com.example.lsproject.bean;

public class ShengQingBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

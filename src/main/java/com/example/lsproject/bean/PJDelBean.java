/*
 * Holds only a msg string, null until filled, read through its getter.
 */
package com.example.lsproject.bean;

public class PJDelBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}

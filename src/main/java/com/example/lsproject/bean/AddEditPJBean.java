/*
 * Carries only a msg string, readable through getMsg, with no setter.
 */
package com.example.lsproject.bean;

public class AddEditPJBean {

    private String msg;

    public String getMsg() { return msg; }
}

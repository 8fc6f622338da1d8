/*
 * Holds the outer wrapper of a server reply: a status code, a message and a payload kept as raw
 * text, each read and written through plain getters and setters.
 */
package com.cyf.nfcproject.bean;

/**
 * 接口返回的外层：code 为 "0" 时成功，data 为数据的 JSON 文本
 */
public class BaseBean {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

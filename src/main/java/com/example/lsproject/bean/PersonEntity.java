/*
 * Models a response with an int code, a String msg and a list of DataBean records whose fields
 * have the same names and types as the records in AddCounselBean: string identifiers and names, an
 * untyped xk and an int state. Every member is a plain getter or setter with no checks, so each
 * class carries only what a caller puts into it.
 */
package com.example.lsproject.bean;

import java.util.List;

public class PersonEntity {

    private int code;
    private String msg;
    /**
     * Null until setData runs; the setter keeps the caller's list reference rather than a copy, so
     * later edits to that list are visible here.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String jiaoshiSign;
        private String jiaoshiName;
        private String banjiSign;
        private String banjiName;
        /**
         * Declared as Object, so its runtime type must be checked before any cast.
         */
        private Object xk;
        private String xuexiaoSign;
        /**
         * State is an int, so a record whose state was never set reads as 0, the same as a
         * received zero.
         */
        private int state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJiaoshiSign() {
            return jiaoshiSign;
        }

        public void setJiaoshiSign(String jiaoshiSign) {
            this.jiaoshiSign = jiaoshiSign;
        }

        public String getJiaoshiName() {
            return jiaoshiName;
        }

        public void setJiaoshiName(String jiaoshiName) {
            this.jiaoshiName = jiaoshiName;
        }

        public String getBanjiSign() {
            return banjiSign;
        }

        public void setBanjiSign(String banjiSign) {
            this.banjiSign = banjiSign;
        }

        public String getBanjiName() {
            return banjiName;
        }

        public void setBanjiName(String banjiName) {
            this.banjiName = banjiName;
        }

        public Object getXk() {
            return xk;
        }

        public void setXk(Object xk) {
            this.xk = xk;
        }

        public String getXuexiaoSign() {
            return xuexiaoSign;
        }

        public void setXuexiaoSign(String xuexiaoSign) {
            this.xuexiaoSign = xuexiaoSign;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}

/*
 * Models a response with an int code, a String msg and a list of DataBean records, each holding
 * string identifiers and names, an untyped xk value and an int state. Both classes are plain
 * holders: each setter stores its argument as given, each getter returns it, and nothing is
 * checked or derived. Until setters run, references are null and ints are 0.
 */
package com.example.lsproject.bean;

import java.util.List;

public class AddCounselBean {

    private int code;
    private String msg;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes made
     * through that list show through getData; it is null until setData runs.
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
         * Typed Object, so any value can be stored here and a reader must check its runtime type
         * before casting it.
         */
        private Object xk;
        private String xuexiaoSign;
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

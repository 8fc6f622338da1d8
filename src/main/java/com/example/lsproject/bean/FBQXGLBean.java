/*
 * Read-only holder of an int code, a msg and a data list of entries. Each entry has yhxlh, yhmc
 * and sfzh strings and an int isCheck.
 */
package com.example.lsproject.bean;

import java.util.List;

public class FBQXGLBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {

        private String yhxlh;
        private String yhmc;
        private String sfzh;
        /**
         * isCheck is an int, not a boolean, and reads 0 when absent.
         */
        private int isCheck;

        public String getYhxlh() { return yhxlh; }
        public String getYhmc() { return yhmc; }
        public String getSfzh() { return sfzh; }
        public int getIsCheck() { return isCheck; }
        /**
         * The one setter in this file, so isCheck can change on an existing entry while its other
         * fields stay as filled.
         */
        public void setIsCheck(int isCheck) { this.isCheck = isCheck; }
    }
}

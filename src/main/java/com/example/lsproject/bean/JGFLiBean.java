/*
 * Read-only response model: code and msg around a list of entries with mc and bm strings and an
 * int jb.
 */
package com.example.lsproject.bean;

import java.util.List;

public class JGFLiBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {

        private String mc;
        private String bm;
        /**
         * jb is a primitive, so an entry lacking it reads as 0.
         */
        private int jb;

        public String getMc() { return mc; }
        public String getBm() { return bm; }
        public int getJb() { return jb; }
    }
}

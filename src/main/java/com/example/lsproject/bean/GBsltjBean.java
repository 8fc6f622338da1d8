/*
 * Read-only response model whose data holds four int counters, fbzy, st, sj and kj.
 */
package com.example.lsproject.bean;

public class GBsltjBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    /**
     * As primitives, absent counters read as 0 rather than null, though the data object itself is
     * null when missing.
     */
    public static class DataBean {

        private int fbzy;
        private int st;
        private int sj;
        private int kj;

        public int getFbzy() { return fbzy; }
        public int getSt() { return st; }
        public int getSj() { return sj; }
        public int getKj() { return kj; }
    }
}

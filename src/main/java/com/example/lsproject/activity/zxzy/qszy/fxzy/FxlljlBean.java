/*
 * Holds a parsed reply: a code, a msg and a list of entries, each carrying a name and a time
 * string. Everything is read only through getters.
 */
package com.example.lsproject.activity.zxzy.qszy.fxzy;

import java.util.List;

public class FxlljlBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String time;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}

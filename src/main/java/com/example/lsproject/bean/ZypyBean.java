/*
 * Holder with only a data object of two Strings, type and content; there is no code field to
 * check.
 */
package com.example.lsproject.bean;

public class ZypyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String content;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}

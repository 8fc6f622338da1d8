/*
 * Holder with only a data object of four Strings (content, yhName, id, createDate); unlike most
 * sibling beans, it has no code or msg to check.
 */
package com.example.lsproject.bean;

public class ZxdyWtBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String yhName;
        private String id;
        private String createDate;

        public String getContent() {
            return content;
        }

        public String getYhName() {
            return yhName;
        }

        public String getId() {
            return id;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}

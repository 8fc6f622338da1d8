/*
 * Read-only response model: code and msg around a list of entries, each with an id, textContent,
 * content, createDate and yhName string.
 */
package com.example.lsproject.bean;

import java.util.List;

public class MSDYTmainBean {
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
        private String id;
        /**
         * textContent and content are separate fields with no fallback between their getters, and
         * createDate stays an unparsed string.
         */
        private String textContent;
        private String createDate;
        private String content;
        private String yhName;

        public String getId() {
            return id;
        }

        public String getTextContent() {
            return textContent;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }

        public String getYhName() {
            return yhName;
        }
    }
}

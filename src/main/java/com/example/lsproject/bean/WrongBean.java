/*
 * Response holder whose data object wraps a queryList of entries with five String fields: des,
 * title, answer, answerQes and answerKeys.
 */
package com.example.lsproject.bean;

import java.util.List;

public class WrongBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the response carries no queryList; the getter returns this same list
         * reference, not a copy.
         */
        private List<QueryListBean> queryList;

        public List<QueryListBean> getQueryList() {
            return queryList;
        }

        /**
         * Every field is a String, so answerKeys stays plain text and any splitting is done by
         * callers.
         */
        public static class QueryListBean {
            private String des;
            private String title;
            private String answer;
            private String answerQes;
            private String answerKeys;

            public String getDes() {
                return des;
            }

            public String getTitle() {
                return title;
            }

            public String getAnswer() {
                return answer;
            }

            public String getAnswerQes() {
                return answerQes;
            }

            public String getAnswerKeys() {
                return answerKeys;
            }
        }
    }
}

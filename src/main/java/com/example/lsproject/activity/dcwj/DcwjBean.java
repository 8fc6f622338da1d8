package com.example.lsproject.activity.dcwj;

import java.util.List;

public class DcwjBean {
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
        private List<QueryListBean> queryList;

        public List<QueryListBean> getQueryList() {
            return queryList;
        }

        public static class QueryListBean {
            private int answerState;
            private String id;

            public int getAnswerState() {
                return answerState;
            }

            public String getId() {
                return id;
            }
        }
    }
}

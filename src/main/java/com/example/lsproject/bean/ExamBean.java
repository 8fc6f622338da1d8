/*
 * Three levels. The reply has code, msg and a DataBean, whose queryList entries pair a PaperBean
 * with a cTime string. The paper holds id, title, type and content strings and an int answerState.
 */
package com.example.lsproject.bean;

import java.util.List;

public class ExamBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {

        private List<QueryListBean> queryList;

        public List<QueryListBean> getQueryList() { return queryList; }

        public static class QueryListBean {

            /**
             * Nothing here fills paper, so it is null for an entry unless set from outside.
             */
            private PaperBean paper;
            private String cTime;

            public PaperBean getPaper() { return paper; }
            public String getCTime() { return cTime; }

            public static class PaperBean {

                private String id;
                private String title;
                private String type;
                private String content;
                /**
                 * An int, so an absent answerState reads 0.
                 */
                private int answerState;

                public String getId() { return id; }
                public String getTitle() { return title; }
                public String getType() { return type; }
                public String getContent() { return content; }
                public int getAnswerState() { return answerState; }
            }
        }
    }
}

/*
 * Models a reply with an integer code and a list of entries, each pairing a question record with
 * an answer string; a question carries an integer type, a title, a description and two further
 * text fields. Only nowtype has a setter. The nested QuestionBean is a different type from the
 * package's top-level QuestionBean despite the same simple name, so code using both must name this
 * one as QuestionMyBean.DataBean.QuestionBean.
 */
package com.example.lsproject.activity.da;

import java.util.List;

public class QuestionMyBean {
    private int code;
    private List<DataBean> data;
    private int nowtype;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getNowtype() {
        return nowtype;
    }

    public void setNowtype(int nowtype) {
        this.nowtype = nowtype;
    }

    public static class DataBean {
        private QuestionBean question;
        private String answer;

        public QuestionBean getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public static class QuestionBean {
            private int type;
            private String des;
            private String answerQes;
            private String title;
            private String answerKeys;

            public int getType() {
                return type;
            }

            public String getDes() {
                return des;
            }

            public String getAnswerQes() {
                return answerQes;
            }

            public String getTitle() {
                return title;
            }

            public String getAnswerKeys() {
                return answerKeys;
            }
        }
    }
}

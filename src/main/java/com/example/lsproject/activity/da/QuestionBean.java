/*
 * Models a set of questions, each with four option texts, an explanation, an answer and the user's
 * own answer, plus one integer nowtype for the whole set. Only nowtype and each question's
 * myanswer have setters, so those two are the values that can change after the object is filled.
 */
package com.example.lsproject.activity.da;

import java.util.List;

public class QuestionBean {
    private List<ResultBean> result;
    private int nowtype;

    public List<ResultBean> getResult() {
        return result;
    }

    public int getNowtype() {
        return nowtype;
    }

    public void setNowtype(int nowtype) {
        this.nowtype = nowtype;
    }

    public static class ResultBean {
        private String question;
        private String explains;
        private String item1;
        private String item2;
        private String item3;
        private String item4;
        /**
         * The one per-question field with a setter; it is kept apart from answer, which has no
         * setter.
         */
        private String myanswer;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getExplains() {
            return explains;
        }

        public String getItem1() {
            return item1;
        }

        public String getItem2() {
            return item2;
        }

        public String getItem3() {
            return item3;
        }

        public String getItem4() {
            return item4;
        }

        public String getMyanswer() {
            return myanswer;
        }

        public void setMyanswer(String myanswer) {
            this.myanswer = myanswer;
        }

        public String getAnswer() {
            return answer;
        }
    }
}

/*
 * Holds one survey question for answering: its id, title and integer type, the user's answer in
 * myanswer, and its own list of options. Every field has a setter, so an instance can be built
 * field by field from DcwjQuestionBean's separate question and option lists.
 * DcwjMyGridViewYPYAdapter reads myanswer to style the question's cell, treating only the empty
 * string as unanswered.
 */
package com.example.lsproject.activity.dcwj;

import java.util.List;

public class QuestionBean {
    private String title;
    private int type;
    private String myanswer;
    private List<QoListBean> qoList;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMyanswer() {
        return myanswer;
    }

    public void setMyanswer(String myanswer) {
        this.myanswer = myanswer;
    }

    public List<QoListBean> getQoList() {
        return qoList;
    }

    public void setQoList(List<QoListBean> qoList) {
        this.qoList = qoList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Holds the same four fields as DcwjQuestionBean's option type.
     */
    public static class QoListBean {
        private String options;
        private String content;
        private String id;
        private String questionId;

        public String getOptions() {
            return options;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * id and questionId can be set but have no getters here, so only options and content can
         * be read back from an option.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }
    }
}

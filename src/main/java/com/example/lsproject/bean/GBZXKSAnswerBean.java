/*
 * Mutable holder pairing one question, by id and text, with a list of answer entries that each
 * have an id, value and pic.
 */
package com.example.lsproject.bean;

import java.util.List;

public class GBZXKSAnswerBean {

    private String questionId;
    private String question;
    private List<AnswerBean> answer;

    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public List<AnswerBean> getAnswer() { return answer; }
    /**
     * setAnswer stores the given list reference without copying, so later changes to the caller's
     * list show through getAnswer.
     */
    public void setAnswer(List<AnswerBean> answer) { this.answer = answer; }

    /**
     * Answer entries are plain mutable records; nothing here checks ids for duplicates.
     */
    public static class AnswerBean {

        private String id;
        private String value;
        private String pic;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
    }
}

/*
 * Pairs a question id with an answer string through plain getters and setters, both fields
 * starting null.
 */
package com.example.lsproject.activity.dcwj;

public class DcwjAnswerBean {
    private String questionId;
    private String answer;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}

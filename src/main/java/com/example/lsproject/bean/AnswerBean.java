/*
 * Mutable id, answer and type record. answer and type start empty rather than null, so they can be
 * read before being set, while id starts null.
 */
package com.example.lsproject.bean;

public class AnswerBean {

    private String id;
    private String answer = "";
    private String type = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}

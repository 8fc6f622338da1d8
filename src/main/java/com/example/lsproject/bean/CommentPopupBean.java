/*
 * Mutable dictLabel and dictValue pair with a click flag. Every field has a setter, and click is
 * false until setClick(true).
 */
package com.example.lsproject.bean;

public class CommentPopupBean {

    private boolean click;
    private String dictLabel;
    private String dictValue;

    public void setClick(boolean click) { this.click = click; }
    public void setDictLabel(String dictLabel) { this.dictLabel = dictLabel; }
    public void setDictValue(String dictValue) { this.dictValue = dictValue; }
    public boolean isClick() { return click; }
    public String getDictLabel() { return dictLabel; }
    public String getDictValue() { return dictValue; }
}

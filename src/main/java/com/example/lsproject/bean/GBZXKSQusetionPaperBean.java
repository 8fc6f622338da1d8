/*
 * Mutable record for one question, built through setters: the question's own fields, a list of
 * choices, a myanswer string and a list of LocalMedia items.
 */
package com.example.lsproject.bean;

import com.luck.picture.lib.entity.LocalMedia;
import java.util.List;

public class GBZXKSQusetionPaperBean {

    private String id;
    private String title;
    private int questionType;
    private String point;
    private String sort;
    /**
     * myanswer has no initializer, so it reads as null until setMyanswer is called; callers must
     * handle that before making string calls on it.
     */
    private String myanswer;
    private List<ChoiceSetBean> choiceSet;
    /**
     * setList stores the caller's list reference, so this bean and the caller share one list of
     * LocalMedia entries from the picture library.
     */
    private List<LocalMedia> list;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getQuestionType() { return questionType; }
    public void setQuestionType(int questionType) { this.questionType = questionType; }
    public void setPoint(String point) { this.point = point; }
    public void setSort(String sort) { this.sort = sort; }
    public String getMyanswer() { return myanswer; }
    public void setMyanswer(String myanswer) { this.myanswer = myanswer; }
    public List<ChoiceSetBean> getChoiceSet() { return choiceSet; }
    public void setChoiceSet(List<ChoiceSetBean> choiceSet) { this.choiceSet = choiceSet; }
    public List<LocalMedia> getList() { return list; }
    public void setList(List<LocalMedia> list) { this.list = list; }

    /**
     * Choice entry filled field by field through setters; all five fields start as null, and id
     * and title can be read back.
     */
    public static class ChoiceSetBean {

        private String id;
        private String title;
        private String titleTop;
        private String sort;
        private String flag;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public void setTitleTop(String titleTop) { this.titleTop = titleTop; }
        public void setSort(String sort) { this.sort = sort; }
        public void setFlag(String flag) { this.flag = flag; }
    }
}

/*
 * Read-only response model for a set of questions: a code and a data object holding four separate
 * question lists, with choices nested inside each question.
 */
package com.example.lsproject.bean;

import java.util.List;

public class GBZXKSQuestionBean {

    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {

        /**
         * All four lists share ListBean, so an item's group is known only by which getter returned
         * it; a list absent from the data stays null.
         */
        private List<ListBean> listC;
        private List<ListBean> listF;
        private List<ListBean> listJ;
        private List<ListBean> listS;

        public List<ListBean> getListC() { return listC; }
        public List<ListBean> getListF() { return listF; }
        public List<ListBean> getListJ() { return listJ; }
        public List<ListBean> getListS() { return listS; }
    }

    public static class ListBean {

        private String id;
        private String title;
        /**
         * questionType is an int, but point and sort are strings, so ordering by sort numerically
         * needs parsing first.
         */
        private int questionType;
        private String point;
        private String sort;
        private List<ChoiceSetBean> choiceSet;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public int getQuestionType() { return questionType; }
        public String getPoint() { return point; }
        public String getSort() { return sort; }
        public List<ChoiceSetBean> getChoiceSet() { return choiceSet; }
    }

    /**
     * ChoiceSetBean sits at the outer level, reached as GBZXKSQuestionBean.ChoiceSetBean, and is
     * shared by every ListBean; flag is kept as a string.
     */
    public static class ChoiceSetBean {

        private String id;
        private String title;
        private String titleTop;
        private String sort;
        private String flag;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getTitleTop() { return titleTop; }
        public String getSort() { return sort; }
        public String getFlag() { return flag; }
    }
}

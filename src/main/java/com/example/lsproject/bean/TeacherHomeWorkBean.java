/*
 * Holds a response of code, message and a DataBean whose queryList entries each pair a classId
 * with a PaperBean. The paper carries type, content, id, title, totalScore, cName and cTime
 * strings, plus a list of paper types, each with a title and a list of questions that have their
 * own titles. From QueryListBean down, every type implements Serializable, so an entry can go
 * through Java serialization together with its whole paper tree.
 */
package com.example.lsproject.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer response and DataBean do not implement Serializable, so only QueryListBean and what it
 * contains can be serialized this way.
 */
public class TeacherHomeWorkBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<QueryListBean> queryList;

        public List<QueryListBean> getQueryList() {
            return queryList;
        }

        /**
         * Serializing an entry also serializes its paper and every nested type, so any field added
         * below must itself be serializable, or writing fails with NotSerializableException.
         */
        public static class QueryListBean implements Serializable {
            private PaperBean paper;
            private String classId;

            public PaperBean getPaper() {
                return paper;
            }

            public String getClassId() {
                return classId;
            }

            public static class PaperBean implements Serializable {
                private String type;
                private String content;
                private String id;
                private String title;
                /**
                 * Declared as List, so serialization depends on the runtime list class, which must
                 * itself be serializable.
                 */
                private List<PaperTypeBean> paperType;
                private String totalScore;
                private String cName;
                private String cTime;

                public String getType() {
                    return type;
                }

                public String getContent() {
                    return content;
                }

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public List<PaperTypeBean> getPaperType() {
                    return paperType;
                }

                public String getTotalScore() {
                    return totalScore;
                }

                public String getcName() {
                    return cName;
                }

                public String getcTime() {
                    return cTime;
                }

                public static class PaperTypeBean implements Serializable {
                    private String title;
                    private List<PapertypeQuestionBean> papertypeQuestion;

                    public String getTitle() {
                        return title;
                    }

                    public List<PapertypeQuestionBean> getPapertypeQuestion() {
                        return papertypeQuestion;
                    }

                    public static class PapertypeQuestionBean implements Serializable {
                        private QuestionBean question;

                        public QuestionBean getQuestion() {
                            return question;
                        }

                        public static class QuestionBean implements Serializable {
                            private String title;

                            public String getTitle() {
                                return title;
                            }
                        }
                    }
                }
            }
        }
    }
}

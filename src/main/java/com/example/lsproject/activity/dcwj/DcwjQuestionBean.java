/*
 * Models the reply for one survey paper: an integer code and data holding the paper and a flat
 * qoList of options. The paper nests question groups (paperType), whose entries each wrap a
 * question with an id, a title and an integer type. Options are not nested under a question; each
 * QoListBean instead carries its own questionId string. The package's QuestionBean holds the same
 * option fields inside each question, so turning this reply into that shape means sorting the flat
 * list onto questions by that key.
 */
package com.example.lsproject.activity.dcwj;

import java.util.List;

public class DcwjQuestionBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PaperBean paper;
        private List<QoListBean> qoList;

        public PaperBean getPaper() {
            return paper;
        }

        public List<QoListBean> getQoList() {
            return qoList;
        }

        public static class PaperBean {
            /**
             * Questions sit three levels down: paperType, then papertypeQuestion, then a wrapper
             * whose question holds the fields; nothing here fills a level the reply leaves out, so
             * any of them can be null.
             */
            private List<PaperTypeBean> paperType;

            public List<PaperTypeBean> getPaperType() {
                return paperType;
            }

            public static class PaperTypeBean {
                private List<PapertypeQuestionBean> papertypeQuestion;

                public List<PapertypeQuestionBean> getPapertypeQuestion() {
                    return papertypeQuestion;
                }

                public static class PapertypeQuestionBean {
                    private QuestionBean question;

                    public QuestionBean getQuestion() {
                        return question;
                    }

                    public static class QuestionBean {
                        private String id;
                        private String title;
                        private int type;

                        public String getId() {
                            return id;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public int getType() {
                            return type;
                        }
                    }
                }
            }
        }

        /**
         * Same four fields as QuestionBean.QoListBean but with getters only, so values have to be
         * copied across one setter at a time.
         */
        public static class QoListBean {
            private String questionId;
            private String id;
            private String options;
            private String content;

            public String getQuestionId() {
                return questionId;
            }

            public String getId() {
                return id;
            }

            public String getOptions() {
                return options;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

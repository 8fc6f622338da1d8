/*
 * Describes a response tree: a code plus a DataBean holding paper types, each with a list of
 * question entries, and also a PaperBean and an id. Nothing in this file assigns code, data or
 * most nested values, so they stay null or 0 unless filled by reflection, such as Gson, which the
 * annotation on PaperBean relies on. Callers walk getData().getPaperType(), then each
 * getPapertypeQuestion(), then getQuestion(), and record answers with setMyanswer.
 */
package com.example.lsproject.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PaperNewWPYBean {
    private int code;
    private DataBean data;
    /**
     * Unlike code and data, nowtype has a setter, so callers can change it after the object is
     * built; it reads 0 until set.
     */
    private int nowtype;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public int getNowtype() {
        return nowtype;
    }

    public void setNowtype(int nowtype) {
        this.nowtype = nowtype;
    }

    public static class DataBean {
        private List<PaperTypeBean> paperType;
        /**
         * Declared as Object, so its runtime type depends on whatever filled it, and callers must
         * check or cast it before use.
         */
        private Object ua;
        private PaperBean paper;
        private String id;

        public List<PaperTypeBean> getPaperType() {
            return paperType;
        }

        public Object getUa() {
            return ua;
        }

        public PaperBean getPaper() {
            return paper;
        }

        public String getId() {
            return id;
        }

        public static class PaperTypeBean {
            private List<PapertypeQuestionBean> papertypeQuestion;

            public List<PapertypeQuestionBean> getPapertypeQuestion() {
                return papertypeQuestion;
            }

            public static class PapertypeQuestionBean {
                private String id;
                private QuestionBean question;
                /**
                 * Starts as the empty string, so getMyanswer returns "" rather than null until
                 * setMyanswer is called or the field is filled with another value.
                 */
                private String myanswer = "";

                public String getId() {
                    return id;
                }

                public QuestionBean getQuestion() {
                    return question;
                }

                public void setQuestion(QuestionBean question) {
                    this.question = question;
                }

                public String getMyanswer() {
                    return myanswer;
                }

                public void setMyanswer(String myanswer) {
                    this.myanswer = myanswer;
                }

                public static class QuestionBean {
                    private String title;
                    private String des;
                    /**
                     * Null when absent; getUserAnswer returns this same list, so changes made
                     * through the result affect this object.
                     */
                    private List<UserAnswerBean> userAnswer;
                    private String id;
                    private int type;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getDes() {
                        return des;
                    }

                    public List<UserAnswerBean> getUserAnswer() {
                        return userAnswer;
                    }

                    public String getId() {
                        return id;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public static class UserAnswerBean {
                        private String paperId;
                        private String answer;

                        public String getPaperId() {
                            return paperId;
                        }

                        public String getAnswer() {
                            return answer;
                        }
                    }
                }
            }
        }

        public static class PaperBean {
            /**
             * Gson's SerializedName maps the JSON key "id" to idX, so getIdX returns that key's
             * value.
             */
            @SerializedName("id")
            private String idX;

            public String getIdX() {
                return idX;
            }
        }
    }
}

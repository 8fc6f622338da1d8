/*
 * Response model for a paper: code and msg wrap a data object with sections, a paper summary and a
 * ua record. Each section holds question slots pairing a nested question with a score, an id and a
 * myanswer, all settable so answers can be recorded in place. Gson matches JSON keys to field
 * names except where SerializedName renames a field. nowtype lives beside data and changes only
 * through its setter.
 */
package com.example.lsproject.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PaperNewBean {
    private int code;
    private String msg;
    private DataBean data;
    /**
     * nowtype is the only top-level field with a setter, so it can change after parsing; it starts
     * at 0.
     */
    private int nowtype;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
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
        private String id;
        /**
         * Questions are reached as
         * getPaperType().get(i).getPapertypeQuestion().get(j).getQuestion(), and any list on that
         * path may be null.
         */
        private List<PaperTypeBean> paperType;
        private PaperBean paper;
        private UaBean ua;
        private String title;
        /**
         * totalScore here is a string, while PaperBean keeps its totalScore as a double, so the
         * two need converting before comparing.
         */
        private String totalScore;

        public String getId() {
            return id;
        }

        public List<PaperTypeBean> getPaperType() {
            return paperType;
        }

        public PaperBean getPaper() {
            return paper;
        }

        public UaBean getUa() {
            return ua;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public static class PaperTypeBean {
            private String title;
            private List<PapertypeQuestionBean> papertypeQuestion;

            public String getTitle() {
                return title;
            }

            public List<PapertypeQuestionBean> getPapertypeQuestion() {
                return papertypeQuestion;
            }

            /**
             * Every field of a slot has a setter, so slots can be built or edited by the caller as
             * well as filled from JSON.
             */
            public static class PapertypeQuestionBean {
                private QuestionBean question;
                /**
                 * score is a double, so fractional points survive; a missing score reads as 0.0.
                 */
                private double score;
                /**
                 * myanswer starts as an empty string rather than null, so string calls on it
                 * before any answer is set do not throw.
                 */
                private String myanswer = "";
                private String id;

                public QuestionBean getQuestion() {
                    return question;
                }

                public void setQuestion(QuestionBean question) {
                    this.question = question;
                }

                public double getScore() {
                    return score;
                }

                public void setScore(double score) {
                    this.score = score;
                }

                public String getMyanswer() {
                    return myanswer;
                }

                public void setMyanswer(String myanswer) {
                    this.myanswer = myanswer;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public static class QuestionBean {
                    private String title;
                    private String answerKeys;
                    private String des;
                    private List<UserAnswerBean> userAnswer;
                    private String answerQes;
                    /**
                     * type is an int; title, answerKeys and type can be set, while des, answerQes
                     * and userAnswer are read-only.
                     */
                    private int type;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getAnswerKeys() {
                        return answerKeys;
                    }

                    public void setAnswerKeys(String answerKeys) {
                        this.answerKeys = answerKeys;
                    }

                    public String getDes() {
                        return des;
                    }

                    public List<UserAnswerBean> getUserAnswer() {
                        return userAnswer;
                    }

                    public String getAnswerQes() {
                        return answerQes;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    /**
                     * UserAnswerBean keeps score as a string, unlike the slot's double score, so
                     * numeric use needs parsing.
                     */
                    public static class UserAnswerBean {
                        private String paperId;
                        private String answer;
                        private String id;
                        private String score;

                        public String getPaperId() {
                            return paperId;
                        }

                        public String getAnswer() {
                            return answer;
                        }

                        public String getId() {
                            return id;
                        }

                        public String getScore() {
                            return score;
                        }
                    }
                }
            }
        }

        public static class PaperBean {
            /**
             * SerializedName maps the JSON key totalScore onto totalScoreX; for {"totalScore":
             * 100} Gson stores 100.0. Renaming the field keeps working, but changing the
             * annotation value changes which key is read.
             */
            @SerializedName("totalScore")
            private double totalScoreX;
            /**
             * Likewise the JSON key title fills titleX.
             */
            @SerializedName("title")
            private String titleX;

            public double getTotalScoreX() {
                return totalScoreX;
            }

            public String getTitleX() {
                return titleX;
            }
        }

        /**
         * ua sits directly under data, holding one answer, score and id, all strings.
         */
        public static class UaBean {
            private String answer;
            private String score;
            /**
             * The JSON key id fills idX, while answer and score keep their key names.
             */
            @SerializedName("id")
            private String idX;

            public String getAnswer() {
                return answer;
            }

            public String getScore() {
                return score;
            }

            public String getIdX() {
                return idX;
            }
        }
    }
}

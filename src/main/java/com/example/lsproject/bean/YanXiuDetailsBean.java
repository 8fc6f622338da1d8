/*
 * Response holder for one course record: a code, then data, then a course with many String fields
 * and one int cycle. Every class in this chain implements Serializable, so the whole object graph
 * can be written with Java serialization or stored where a Serializable is required.
 */
package com.example.lsproject.bean;

import java.io.Serializable;

public class YanXiuDetailsBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * This must stay Serializable too, because serializing the outer bean walks into data and
     * course, and a non-serializable nested type would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private CourseBean course;

        public CourseBean getCourse() {
            return course;
        }

        /**
         * Any field added here must also be Serializable or transient, since Java serialization
         * writes every non-transient field.
         */
        public static class CourseBean implements Serializable {
            private String pic;
            private String name;
            private String num;
            private String sumJoinPerson;
            private String bgtime;
            private String edtime;
            private String principalName;
            private String desp;
            private String isImpression;
            private String score;
            private String zsyq;
            /**
             * cycle is the only primitive in this class and reads as 0 when absent; score, num and
             * sumJoinPerson are Strings and need parsing for arithmetic.
             */
            private int cycle;
            private String introduce;
            private String authorName;
            private String id;
            private String type;
            private String authorId;

            public String getPic() {
                return pic;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getSumJoinPerson() {
                return sumJoinPerson;
            }

            public String getBgtime() {
                return bgtime;
            }

            public String getEdtime() {
                return edtime;
            }

            public String getPrincipalName() {
                return principalName;
            }

            public String getDesp() {
                return desp;
            }

            public String getIsImpression() {
                return isImpression;
            }

            public String getScore() {
                return score;
            }

            public String getZsyq() {
                return zsyq;
            }

            public int getCycle() {
                return cycle;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getAuthorName() {
                return authorName;
            }

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getAuthorId() {
                return authorId;
            }
        }
    }
}

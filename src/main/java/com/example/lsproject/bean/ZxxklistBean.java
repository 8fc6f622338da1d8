/*
 * Response holder: a code, a message, and a list of entries each with nine String fields, such as
 * teamId, classId, schoolyear and status.
 */
package com.example.lsproject.bean;

import java.util.List;

public class ZxxklistBean {
    private int code;
    private String msg;
    /**
     * Null when absent; the getter returns the stored list, not a copy.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String teamId;
        private String classId;
        private String schoolyear;
        private String semesterName;
        private String subjectName;
        private String teacherName;
        /**
         * schoolnum and enrollnum are Strings, so any numeric comparison between them needs
         * parsing and a guard for null.
         */
        private String schoolnum;
        private String enrollnum;
        /**
         * status is also a String, so compare it with equals; it is null when absent.
         */
        private String status;

        public String getTeamId() {
            return teamId;
        }

        public String getClassId() {
            return classId;
        }

        public String getSchoolyear() {
            return schoolyear;
        }

        public String getSemesterName() {
            return semesterName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getSchoolnum() {
            return schoolnum;
        }

        public String getEnrollnum() {
            return enrollnum;
        }

        public String getStatus() {
            return status;
        }
    }
}

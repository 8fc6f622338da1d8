/*
 * Response model whose list entries each carry three state strings, two int values, a material
 * with id, name and url, and a course with an id. The outer class and each nested class implement
 * Serializable, so a whole response or one entry can go through Java serialization.
 */
package com.example.lsproject.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape and changing
 * fields breaks reading previously serialized copies.
 */
public class JinRuPeiXBean implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {

        private String lpmId;
        private String lockState;
        private String verification;
        /**
         * percent and learned are ints, so absent values read as 0.
         */
        private int percent;
        private int learned;
        private MaterialBean material;
        private CourseBean course;

        public String getLpmId() { return lpmId; }
        public String getLockState() { return lockState; }
        public String getVerification() { return verification; }
        public int getPercent() { return percent; }
        public int getLearned() { return learned; }
        public MaterialBean getMaterial() { return material; }
        public CourseBean getCourse() { return course; }

        public static class MaterialBean implements Serializable {

            private String id;
            private String name;
            private String url;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getUrl() { return url; }
        }

        public static class CourseBean implements Serializable {

            private String id;

            public String getId() { return id; }
        }
    }
}

/*
 * Read-only response model: a list of named groups, each with a classType list whose items carry a
 * name, an int type and a fileUrl.
 */
package com.example.lsproject.bean;

import java.util.List;

public class MnLvBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ClassTypeBean> classType;

        public List<ClassTypeBean> getClassType() {
            return classType;
        }

        public static class ClassTypeBean {
            private String name;
            /**
             * type is a primitive int, so a missing value reads as 0 and cannot be told apart from
             * an explicit 0.
             */
            private int type;
            private String fileUrl;

            public int getType() {
                return type;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public String getName() {
                return name;
            }
        }

        public String getName() {
            return name;
        }
    }
}

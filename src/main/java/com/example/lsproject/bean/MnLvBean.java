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
        private List<ClassTypeBean> classType;

        public List<ClassTypeBean> getClassType() {
            return classType;
        }

        public static class ClassTypeBean {
            private int type;
            private String fileUrl;

            public int getType() {
                return type;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}

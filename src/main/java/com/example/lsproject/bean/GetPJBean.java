package com.example.lsproject.bean;

import java.util.List;

public class GetPJBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {

        private String courseName;
        private String isAppraise;
        private String avgScore;
        private String avgStar;
        private List<ListBean> list;

        public String getCourseName() { return courseName; }
        public String getIsAppraise() { return isAppraise; }
        public String getAvgScore() { return avgScore; }
        public String getAvgStar() { return avgStar; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {

            private String id;

            public String getId() { return id; }
        }
    }
}

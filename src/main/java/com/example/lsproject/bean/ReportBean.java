/*
 * Wraps one DataBean of three strings, pjneirong, pjyj and pjfx; with no setters, each is null
 * until filled by reflection, as is data itself.
 */
package com.example.lsproject.bean;

public class ReportBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pjneirong;
        private String pjyj;
        private String pjfx;

        public String getPjneirong() {
            return pjneirong;
        }

        public String getPjyj() {
            return pjyj;
        }

        public String getPjfx() {
            return pjfx;
        }
    }
}

/*
 * Wraps a DataBean with two ints, total and best, and two strings, goodnames and badnames. The
 * ints read 0 when unset, which cannot be told apart from a real zero.
 */
package com.example.lsproject.bean;

public class StudentReportBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private int best;
        private String goodnames;
        private String badnames;

        public int getTotal() {
            return total;
        }

        public int getBest() {
            return best;
        }

        public String getGoodnames() {
            return goodnames;
        }

        public String getBadnames() {
            return badnames;
        }
    }
}

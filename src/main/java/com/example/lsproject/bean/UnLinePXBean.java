/*
 * Declares no fields of its own; the outer class, DataBean and PageBean only nest QueryListBean,
 * whose title, startTime, credit and state strings are read through getters. No outer level holds
 * a reference to its children, so this class cannot carry a list of entries by itself.
 */
package com.example.lsproject.bean;

public class UnLinePXBean {

    public static class DataBean {

        public static class PageBean {

            public static class QueryListBean {
                private String title;
                private String startTime;
                private String credit;
                private String state;

                public String getTitle() {
                    return title;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getCredit() {
                    return credit;
                }

                public String getState() {
                    return state;
                }
            }
        }
    }
}

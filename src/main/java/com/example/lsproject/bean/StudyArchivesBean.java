/*
 * Holds a response of an int code and a DataBean with three summary strings and three lists,
 * listNet, listMeet and listOffl. The three list element types each hold a name and a credit
 * string but share no common type, so code that sums or shows them must handle each list
 * separately.
 */
package com.example.lsproject.bean;

import java.util.List;

public class StudyArchivesBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total, learned and crecitNum are Strings, not numbers, so any arithmetic on them needs
         * parsing, which fails on null or non-numeric text.
         */
        private String total;
        private String learned;
        private String crecitNum;
        private List<ListNetBean> listNet;
        private List<ListMeetBean> listMeet;
        private List<ListOfflBean> listOffl;

        public String getTotal() {
            return total;
        }

        public String getLearned() {
            return learned;
        }

        public String getCrecitNum() {
            return crecitNum;
        }

        public List<ListNetBean> getListNet() {
            return listNet;
        }

        public List<ListMeetBean> getListMeet() {
            return listMeet;
        }

        public List<ListOfflBean> getListOffl() {
            return listOffl;
        }

        public static class ListNetBean {
            private String name;
            /**
             * credit is text here too; adding credits across entries requires parsing each value
             * first.
             */
            private String credit;

            public String getName() {
                return name;
            }

            public String getCredit() {
                return credit;
            }
        }

        public static class ListMeetBean {
            private String name;
            private String credit;

            public String getName() {
                return name;
            }

            public String getCredit() {
                return credit;
            }
        }

        public static class ListOfflBean {
            private String name;
            private String credit;

            public String getName() {
                return name;
            }

            public String getCredit() {
                return credit;
            }
        }
    }
}

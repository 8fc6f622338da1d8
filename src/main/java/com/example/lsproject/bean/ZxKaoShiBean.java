/*
 * Response holder: a code and a data object with four int counters (lenC, lenS, tian, pan) and a
 * listC of items, each with a title and a choiceSet of items that each have only a title.
 */
package com.example.lsproject.bean;

import java.util.List;

public class ZxKaoShiBean {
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
         * Primitive ints read as 0 when absent; nothing here checks that lenC matches the size of
         * listC.
         */
        private int lenC;
        private int lenS;
        private int tian;
        private int pan;
        private List<ListCBean> listC;

        public int getLenC() {
            return lenC;
        }

        public int getLenS() {
            return lenS;
        }

        public int getTian() {
            return tian;
        }

        public int getPan() {
            return pan;
        }

        public List<ListCBean> getListC() {
            return listC;
        }

        public static class ListCBean {
            private String title;
            /**
             * Null or empty when the item has no choiceSet, so callers iterating it must check
             * first.
             */
            private List<ChoiceSetBean> choiceSet;

            public String getTitle() {
                return title;
            }

            public List<ChoiceSetBean> getChoiceSet() {
                return choiceSet;
            }

            public static class ChoiceSetBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}

/*
 * Holds a list of named DataBean groups, each with its own list of ListBean entries that carry
 * only nianji. Both list levels can be null, so callers need a check at each level before
 * iterating.
 */
package com.example.lsproject.bean;

import java.util.List;

public class SSKTKCBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String nianji;

            public String getNianji() {
                return nianji;
            }
        }
    }
}

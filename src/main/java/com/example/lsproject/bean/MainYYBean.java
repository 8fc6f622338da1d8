/*
 * Read-only response model whose data is a list of named groups, each holding a list of items with
 * a name and picStyle string.
 */
package com.example.lsproject.bean;

import java.util.List;

public class MainYYBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reaching an item takes getData().get(i).getList().get(j), and any list on that path may
         * be null.
         */
        private List<ListBean> list;
        private String name;

        public List<ListBean> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public static class ListBean {
            private String name;
            private String picStyle;

            public String getName() {
                return name;
            }

            public String getPicStyle() {
                return picStyle;
            }
        }
    }
}

/*
 * Holds a list of DataBean entries, each a name with xxbm; nothing here sets them, so unset values
 * read as null.
 */
package com.example.lsproject.bean;

import java.util.List;

public class SSKTMainBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String xxbm;

        public String getName() {
            return name;
        }

        public String getXxbm() {
            return xxbm;
        }
    }
}

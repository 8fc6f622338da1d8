/*
 * Response holder with a code and a flat list of entries, each a name and id pair; there is no msg
 * field.
 */
package com.example.lsproject.bean;

import java.util.List;

public class YXFLBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}

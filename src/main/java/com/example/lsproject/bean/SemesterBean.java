/*
 * Holds a list of DataBean entries, each an id and a name. Both fields have setters, so callers
 * can build or edit entries after creation as well as read them.
 */
package com.example.lsproject.bean;

import java.util.List;

public class SemesterBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

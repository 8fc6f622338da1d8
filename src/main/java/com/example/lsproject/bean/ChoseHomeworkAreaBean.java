/*
 * Two-level tree. The data list holds DataBean nodes with a string id, name and a children list.
 * Each ChildrenBean leaf adds a checked flag.
 */
package com.example.lsproject.bean;

import java.util.List;

public class ChoseHomeworkAreaBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {

        private String id;
        private String name;
        private List<ChildrenBean> children;

        public String getId() { return id; }
        public String getName() { return name; }
        public List<ChildrenBean> getChildren() { return children; }

        public static class ChildrenBean {

            private String id;
            private String name;
            /**
             * There is no setter, so checked is false unless filled from outside this class.
             */
            private boolean checked;

            public String getId() { return id; }
            public String getName() { return name; }
            public boolean isChecked() { return checked; }
        }
    }
}

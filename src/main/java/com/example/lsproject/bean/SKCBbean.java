/*
 * Holds a list of DataBean entries, each pairing electivegroupName with electivegroupid; the list
 * and each string are null when unset, since nothing here assigns them.
 */
package com.example.lsproject.bean;

import java.util.List;

public class SKCBbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String electivegroupName;
        private String electivegroupid;

        public String getElectivegroupName() {
            return electivegroupName;
        }

        public String getElectivegroupid() {
            return electivegroupid;
        }
    }
}

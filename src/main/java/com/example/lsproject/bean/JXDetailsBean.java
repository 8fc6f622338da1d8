/*
 * Read-only response model whose data carries only a list of appraisal entries, each a name and a
 * money string.
 */
package com.example.lsproject.bean;

import java.util.List;

public class JXDetailsBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {

        private List<AppraisalsBean> appraisals;

        public List<AppraisalsBean> getAppraisals() { return appraisals; }

        /**
         * Despite identical fields, this is a distinct type from JXBean's AppraisalsBean, so a
         * list of one cannot be assigned to the other.
         */
        public static class AppraisalsBean {

            private String name;
            private String money;

            public String getName() { return name; }
            public String getMoney() { return money; }
        }
    }
}

/*
 * Read-only response model whose data holds a total, two id strings and a list of appraisal
 * entries, each a name and a money string.
 */
package com.example.lsproject.bean;

import java.util.List;

public class JXBean {

    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {

        /**
         * total is a string, like each money value, so summing or comparing amounts needs parsing
         * first.
         */
        private String total;
        private String appraisalsId;
        private String xueXiaoId;
        private List<AppraisalsBean> appraisals;

        public String getTotal() { return total; }
        public String getAppraisalsId() { return appraisalsId; }
        public String getXueXiaoId() { return xueXiaoId; }
        public List<AppraisalsBean> getAppraisals() { return appraisals; }

        public static class AppraisalsBean {

            private String name;
            private String money;

            public String getName() { return name; }
            public String getMoney() { return money; }
        }
    }
}

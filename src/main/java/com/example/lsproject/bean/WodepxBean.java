/*
 * Response holder whose data is a list of entries, each pairing a nested clazz (id, url, name,
 * type) with useHour, useMinute and percent kept as Strings.
 */
package com.example.lsproject.bean;

import java.util.List;

public class WodepxBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * useHour, useMinute and percent arrive as text, so a caller doing arithmetic must parse them
     * and handle null or non-numeric values itself.
     */
    public static class DataBean {
        private ClazzBean clazz;
        private String useHour;
        private String useMinute;
        private String percent;

        /**
         * Null when the entry has no clazz, so chained calls like getClazz().getName() need a
         * check first.
         */
        public ClazzBean getClazz() {
            return clazz;
        }

        public String getUseHour() {
            return useHour;
        }

        public String getUseMinute() {
            return useMinute;
        }

        public String getPercent() {
            return percent;
        }

        public static class ClazzBean {
            private String id;
            private String url;
            private String name;
            private String type;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }
    }
}

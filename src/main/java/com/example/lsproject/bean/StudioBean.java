/*
 * Holds a response of an int code and a DataBean whose page list holds named groups, each with a
 * list of ListBean entries carrying sjtjzt, id and xm. Reaching an entry means walking
 * getData().getPage(), then getList(). Any of these can be null, since nothing here assigns them.
 */
package com.example.lsproject.bean;

import java.util.List;

public class StudioBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PageBean> page;

        public List<PageBean> getPage() {
            return page;
        }

        public static class PageBean {
            private List<ListBean> list;
            private String name;

            public List<ListBean> getList() {
                return list;
            }

            public String getName() {
                return name;
            }

            public static class ListBean {
                /**
                 * Kept as a String, so checks against it are text comparisons.
                 */
                private String sjtjzt;
                private String id;
                private String xm;

                public String getSjtjzt() {
                    return sjtjzt;
                }

                public String getId() {
                    return id;
                }

                public String getXm() {
                    return xm;
                }
            }
        }
    }
}

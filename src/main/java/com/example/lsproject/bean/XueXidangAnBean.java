/*
 * Only empty nested classes; no fields or methods exist at any level.
 */
package com.example.lsproject.bean;

public class XueXidangAnBean {

    public static class DataBean {

        public static class PageBean {

            public static class QueryListBean {
            }
        }
    }
}

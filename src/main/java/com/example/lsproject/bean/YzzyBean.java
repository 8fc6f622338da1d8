/*
 * Response holder: a code, a message, and a data object wrapping a queryList of entries with two
 * int fields (readState, type) and Strings for id, materialId, materialName, materialPhoto,
 * fxrName and fxTime.
 */
package com.example.lsproject.bean;

import java.util.List;

public class YzzyBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<QueryListBean> queryList;

        public List<QueryListBean> getQueryList() {
            return queryList;
        }

        public static class QueryListBean {
            /**
             * Primitive int, so an absent readState reads as 0.
             */
            private int readState;
            private String id;
            /**
             * Also a primitive int, so a missing type reads as 0, which callers cannot tell apart
             * from an explicit 0.
             */
            private int type;
            private String materialId;
            private String materialName;
            private String fxrName;
            private String fxTime;
            private String materialPhoto;

            public int getReadState() {
                return readState;
            }

            /**
             * Lets a caller change readState on an entry in place; since getQueryList returns the
             * stored list, everyone holding this bean sees the new value.
             */
            public void setReadState(int readState) {
                this.readState = readState;
            }

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getMaterialId() {
                return materialId;
            }

            public String getMaterialName() {
                return materialName;
            }

            public String getFxrName() {
                return fxrName;
            }

            public String getFxTime() {
                return fxTime;
            }

            public String getMaterialPhoto() {
                return materialPhoto;
            }
        }
    }
}

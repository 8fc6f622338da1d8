/*
 * Holds a response of an int code, a message and a DataBean whose queryList entries each pair
 * documentname and tsrname with a nested DocumentBean. The DocumentBean carries id, desp,
 * fileType, two separate strings realUrl and url, createDate and photo. Nothing in this file
 * assigns these fields, so callers must null-check each level: data, queryList, each entry's
 * document, and then the string they read.
 */
package com.example.lsproject.bean;

import java.util.List;

public class WdKJBean {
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
            private String documentname;
            private DocumentBean document;
            private String tsrname;

            public String getDocumentname() {
                return documentname;
            }

            public DocumentBean getDocument() {
                return document;
            }

            public String getTsrname() {
                return tsrname;
            }

            public static class DocumentBean {
                private String id;
                private String desp;
                private String fileType;
                /**
                 * realUrl and url are distinct fields with separate getters; this class does not
                 * derive one from the other.
                 */
                private String realUrl;
                private String url;
                /**
                 * createDate is text; no date parsing happens here.
                 */
                private String createDate;
                private String photo;

                public String getId() {
                    return id;
                }

                public String getDesp() {
                    return desp;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getRealUrl() {
                    return realUrl;
                }

                public String getUrl() {
                    return url;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public String getPhoto() {
                    return photo;
                }
            }
        }
    }
}

/*
 * Wraps a DataBean with versionName, versionCode and downloadUrl. versionCode is a String, so
 * comparing it with an int version needs parsing, which throws on null or non-numeric text.
 */
package com.example.lsproject.bean;

public class UpAPK {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionName;
        private String versionCode;
        private String downloadUrl;

        public String getVersionName() {
            return versionName;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}

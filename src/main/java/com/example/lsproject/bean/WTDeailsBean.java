/*
 * Holds a response made of an int code, a String msg and one nested DataBean, which pairs a single
 * UserBean with a list of PageBean entries. Unlike the other beans here, data is a single object
 * rather than a list. Every class is a mutable holder: setters store the given value or reference
 * as is, getters return it, and nothing is checked, derived or copied. A new instance has null
 * references and zero ints until its setters run.
 */
package com.example.lsproject.bean;

import java.util.List;

public class WTDeailsBean {

    /**
     * Defaults to 0, so an unset code cannot be told apart from a received 0.
     */
    private int code;
    private String msg;
    /**
     * A single DataBean, not a list; it stays null until setData runs, so getData().getUser() on
     * an unfilled instance throws NullPointerException.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups one UserBean with a list of PageBean entries; the two are not linked by any field or
     * check here.
     */
    public static class DataBean {

        private UserBean user;
        /**
         * Null until setPage runs; an empty list and a missing list are distinct, since the first
         * is a real List and the second makes getPage return null.
         */
        private List<PageBean> page;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<PageBean> getPage() {
            return page;
        }

        /**
         * Stores the caller's list reference directly, so entries added or removed through that
         * list later also appear through getPage.
         */
        public void setPage(List<PageBean> page) {
            this.page = page;
        }

        /**
         * One list entry: an int id, string fields such as parentId, content, createId, yhName,
         * createDate, type and state, and three Object fields whose type is left open.
         */
        public static class PageBean {

            /**
             * An int, while parentId is a String, so comparing id with parentId needs a conversion
             * on one side.
             */
            private int id;
            private String parentId;
            private String content;
            /**
             * Typed Object, so any value can be stored; check the runtime type before casting it.
             */
            private Object textContent;
            private String createId;
            private String yhName;
            /**
             * Also Object-typed; nothing here ties it to an id or a number.
             */
            private Object jiaoshiId;
            /**
             * Kept as a raw String with no parsing, so its format is whatever the caller stored.
             */
            private String createDate;
            private String type;
            /**
             * A String here, whereas the DataBean records in AddCounselBean and PersonEntity use
             * an int state.
             */
            private String state;
            /**
             * Object-typed like textContent and jiaoshiId; a null value and an unset field look
             * the same.
             */
            private Object cxbh;

            /**
             * Returns 0 if setId was never called.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            /**
             * Returns the stored String as is; no trimming or length limit is applied.
             */
            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Object getTextContent() {
                return textContent;
            }

            public void setTextContent(Object textContent) {
                this.textContent = textContent;
            }

            public String getCreateId() {
                return createId;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }

            public String getYhName() {
                return yhName;
            }

            public void setYhName(String yhName) {
                this.yhName = yhName;
            }

            public Object getJiaoshiId() {
                return jiaoshiId;
            }

            public void setJiaoshiId(Object jiaoshiId) {
                this.jiaoshiId = jiaoshiId;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public Object getCxbh() {
                return cxbh;
            }

            public void setCxbh(Object cxbh) {
                this.cxbh = cxbh;
            }
        }

        /**
         * A flat holder of user fields: mostly Strings, several Object-typed fields whose type is
         * left open, and three ints.
         */
        public static class UserBean {

            private String yhxlh;
            private String yhfl;
            private String yhlx;
            private String yhbm;
            private String yhmc;
            private String sfzh;
            /**
             * The fields typed Object here and below accept any value; a reader must check the
             * runtime type before casting.
             */
            private Object qqhm;
            private Object wxhm;
            private String sjhm;
            private Object email;
            private String dwbm;
            private String dwmc;
            private String yhtx;
            private String ywbxlh;
            private String zt;
            /**
             * Stored and returned as a plain String with no transformation.
             */
            private String yhmm;
            private Object yhqx;
            private Object nj;
            private String sfms;
            private String xd;
            private Object ms;
            /**
             * Typed Object rather than a date type, so no date parsing or comparison happens here.
             */
            private Object lastLoginDate;
            /**
             * Also Object; it is not combined with lastLoginDate anywhere in this class.
             */
            private Object lastLoginTime;
            private Object zlwzd;
            /**
             * Object-typed, so nothing here fixes its form.
             */
            private Object token;
            private Object nianBan;
            private Object bjId;
            /**
             * An int, not a boolean, so any int value can be stored; unset reads as 0.
             */
            private int isCheck;
            /**
             * Defaults to 0, like isCheck and auth, so 0 cannot be told from unset.
             */
            private int type;
            /**
             * A plain int with no range check.
             */
            private int auth;
            /**
             * A String here, while the DataBean records in AddCounselBean and PersonEntity type xk
             * as Object.
             */
            private String xk;

            public String getYhxlh() {
                return yhxlh;
            }

            public void setYhxlh(String yhxlh) {
                this.yhxlh = yhxlh;
            }

            public String getYhfl() {
                return yhfl;
            }

            public void setYhfl(String yhfl) {
                this.yhfl = yhfl;
            }

            public String getYhlx() {
                return yhlx;
            }

            public void setYhlx(String yhlx) {
                this.yhlx = yhlx;
            }

            public String getYhbm() {
                return yhbm;
            }

            public void setYhbm(String yhbm) {
                this.yhbm = yhbm;
            }

            public String getYhmc() {
                return yhmc;
            }

            public void setYhmc(String yhmc) {
                this.yhmc = yhmc;
            }

            public String getSfzh() {
                return sfzh;
            }

            public void setSfzh(String sfzh) {
                this.sfzh = sfzh;
            }

            public Object getQqhm() {
                return qqhm;
            }

            public void setQqhm(Object qqhm) {
                this.qqhm = qqhm;
            }

            public Object getWxhm() {
                return wxhm;
            }

            public void setWxhm(Object wxhm) {
                this.wxhm = wxhm;
            }

            public String getSjhm() {
                return sjhm;
            }

            /**
             * Stores the String unchanged; no format check is made.
             */
            public void setSjhm(String sjhm) {
                this.sjhm = sjhm;
            }

            public Object getEmail() {
                return email;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public String getDwbm() {
                return dwbm;
            }

            public void setDwbm(String dwbm) {
                this.dwbm = dwbm;
            }

            public String getDwmc() {
                return dwmc;
            }

            public void setDwmc(String dwmc) {
                this.dwmc = dwmc;
            }

            public String getYhtx() {
                return yhtx;
            }

            public void setYhtx(String yhtx) {
                this.yhtx = yhtx;
            }

            public String getYwbxlh() {
                return ywbxlh;
            }

            public void setYwbxlh(String ywbxlh) {
                this.ywbxlh = ywbxlh;
            }

            public String getZt() {
                return zt;
            }

            public void setZt(String zt) {
                this.zt = zt;
            }

            public String getYhmm() {
                return yhmm;
            }

            /**
             * Keeps the exact String passed in; nothing is hashed or masked.
             */
            public void setYhmm(String yhmm) {
                this.yhmm = yhmm;
            }

            public Object getYhqx() {
                return yhqx;
            }

            public void setYhqx(Object yhqx) {
                this.yhqx = yhqx;
            }

            public Object getNj() {
                return nj;
            }

            public void setNj(Object nj) {
                this.nj = nj;
            }

            public String getSfms() {
                return sfms;
            }

            public void setSfms(String sfms) {
                this.sfms = sfms;
            }

            public String getXd() {
                return xd;
            }

            public void setXd(String xd) {
                this.xd = xd;
            }

            public Object getMs() {
                return ms;
            }

            public void setMs(Object ms) {
                this.ms = ms;
            }

            public Object getLastLoginDate() {
                return lastLoginDate;
            }

            public void setLastLoginDate(Object lastLoginDate) {
                this.lastLoginDate = lastLoginDate;
            }

            public Object getLastLoginTime() {
                return lastLoginTime;
            }

            public void setLastLoginTime(Object lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public Object getZlwzd() {
                return zlwzd;
            }

            public void setZlwzd(Object zlwzd) {
                this.zlwzd = zlwzd;
            }

            public Object getToken() {
                return token;
            }

            public void setToken(Object token) {
                this.token = token;
            }

            public Object getNianBan() {
                return nianBan;
            }

            public void setNianBan(Object nianBan) {
                this.nianBan = nianBan;
            }

            public Object getBjId() {
                return bjId;
            }

            public void setBjId(Object bjId) {
                this.bjId = bjId;
            }

            /**
             * Returns the raw int, so callers must decide themselves which values count as set.
             */
            public int getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(int isCheck) {
                this.isCheck = isCheck;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getAuth() {
                return auth;
            }

            public void setAuth(int auth) {
                this.auth = auth;
            }

            /**
             * Returns null until setXk is called.
             */
            public String getXk() {
                return xk;
            }

            /**
             * Replaces any earlier value; no check is made on the String.
             */
            public void setXk(String xk) {
                this.xk = xk;
            }
        }
    }
}

// Plain stand-in for the Gensee live SDK's InitParam (com.gensee.*, not served by Maven Central): what a
// room is joined with; without a live service the passwords and account are not used.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String domain;
    private String number;
    private String nickName;
    private long userId;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLoginAccount(String loginAccount) {
    }

    public void setLoginPwd(String loginPwd) {
    }

    public void setJoinPwd(String joinPwd) {
    }

    public void setK(String k) {
    }

    public void setServiceType(ServiceType serviceType) {
    }
}

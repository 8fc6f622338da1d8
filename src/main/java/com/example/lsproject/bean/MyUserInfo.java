/*
 * Mutable holder bundling a byte array, a UserInfo object, an isup flag and a width and height.
 */
package com.example.lsproject.bean;

import com.gensee.routine.UserInfo;

public class MyUserInfo {
    private byte[] data;
    private UserInfo userInfo;
    private boolean isup;
    private int width;
    private int height;

    public byte[] getData() {
        return data;
    }

    /**
     * setData keeps the given array reference, not a copy, so later writes to that array change
     * what getData returns.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isIsup() {
        return isup;
    }

    public void setIsup(boolean isup) {
        this.isup = isup;
    }

    public int getWidth() {
        return width;
    }

    /**
     * width and height are set independently of data; nothing checks them against the array
     * length.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

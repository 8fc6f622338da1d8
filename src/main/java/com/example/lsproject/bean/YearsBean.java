/*
 * Response holder: a code and a plain list of Strings, with no nested types.
 */
package com.example.lsproject.bean;

import java.util.List;

public class YearsBean {
    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}

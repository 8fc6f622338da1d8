/*
 * Process-wide holder for one InitParam: the single instance is created at class load, getIns
 * returns it, and getInitParam returns null until setInitParam is called.
 */
package com.example.lsproject.activity.lszbhd;

import com.gensee.entity.InitParam;

public class DemoConfig {
    private static DemoConfig ins = new DemoConfig();

    public static DemoConfig getIns() {
        return ins;
    }

    public void setInitParam(InitParam initParam) {
        this.initParam = initParam;
    }

    public InitParam getInitParam() {
        return initParam;
    }

    private InitParam initParam;
}

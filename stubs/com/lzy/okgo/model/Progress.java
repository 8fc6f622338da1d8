// Stand-in for OkGo's Progress (see com.lzy.okgo.OkGo): how far a download has come.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    /** bytes per second */
    public long speed;
    public float fraction;

    @Override
    public String toString() {
        return currentSize + "/" + totalSize;
    }
}

// Plain stand-in for the Gensee live SDK's OnTaskRet (com.gensee.*, not served by Maven Central): the result of a call.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ret, int errCode, String desc);
}

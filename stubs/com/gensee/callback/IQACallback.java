// Plain stand-in for the Gensee live SDK's IQACallback (com.gensee.*, not served by Maven Central):
// question-and-answer events; the stand-in has none to send.
package com.gensee.callback;

import com.gensee.qa.QaQuestion;

public interface IQACallback {
    void onQaQuestion(QaQuestion question, int action);

    void onQaJoinConfirm(int result);

    void onQaSettingUpdate(boolean qaEnable, boolean autoDispatch, boolean autoPublish);
}

/*
 * Reuses the parent pager adapter unchanged and only adapts the listener type: it builds a
 * GBZXKSQuestionActivity.AnswerListener whose three callbacks pass their arguments unchanged to
 * the given GBZXKSYZDQuestionActivity.AnswerListener.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Context;

import com.example.lsproject.bean.GBZXKSQusetionPaperBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 已作答试卷的题目分页：与 GBZXKSQuestionViewPagerAdapter 相同，回调交给 GBZXKSYZDQuestionActivity
 */
public class GBZXKSYZDQuestionViewPagerAdapter extends GBZXKSQuestionViewPagerAdapter {

    public GBZXKSYZDQuestionViewPagerAdapter(Context context, List<GBZXKSQusetionPaperBean> list, final GBZXKSYZDQuestionActivity.AnswerListener listener) {
        // The parent constructor takes only the other activity's listener type, hence this
        // wrapper; listener must be non-null, since every callback calls it without a check.
        super(context, list, new GBZXKSQuestionActivity.AnswerListener() {
            @Override
            public void questionListener(int id, String info, String msg) {
                listener.questionListener(id, info, msg);
            }

            @Override
            public void photoListener(int id, List<LocalMedia> list) {
                listener.photoListener(id, list);
            }

            @Override
            public void delphotoListener(int id, List<LocalMedia> list) {
                listener.delphotoListener(id, list);
            }
        });
    }
}

/*
 * Binds a list of MyUserInfo to rows showing the user's name. When the user's isup flag is set,
 * the row also shows a video view fed with that item's frame data. Tapping a row reports its item
 * through the OnClick callback set by setInterface.
 */
package com.example.lsproject.activity.lszbhd;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lsproject.R;
import com.example.lsproject.bean.MyUserInfo;
import com.gensee.view.GSVideoView;

import java.util.List;

public class Notify_BeasAdapter extends BaseQuickAdapter<MyUserInfo, BaseViewHolder> {

    private Context context;
    private List<MyUserInfo> mDatas;
    private OnClick onClick;

    public Notify_BeasAdapter(int layoutResId, @Nullable List<MyUserInfo> data) {
        super(layoutResId, data);

    }

    public Notify_BeasAdapter(@Nullable List<MyUserInfo> data) {
        super(data);
    }

    public Notify_BeasAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, final MyUserInfo item) {

        helper.setText(R.id.tv_name, item.getUserInfo().getName());

        // In this adapter library, setGone with true makes the view visible and with false removes
        // it from layout. A row recycled from an isup user is therefore hidden again.
        if (item.isIsup()) {
            helper.setGone(R.id.gsvv_video, true);
            ((GSVideoView)helper.getView(R.id.gsvv_video)).setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);//设置渲染模式
            ((GSVideoView)helper.getView(R.id.gsvv_video)).onReceiveFrame(item.getData(),item.getWidth(),item.getHeight());
        }else {
            helper.setGone(R.id.gsvv_video, false);
        }


        // The listener calls onClick with no null check, so setInterface must be called before any
        // row is tapped.
        helper.getView(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.del(item);
            }
        });

    }
    public void setInterface(OnClick onClick){
        this.onClick = onClick;
    }
    /**
     * Callback for row taps; del receives the tapped row's item.
     */
    public interface OnClick{
        void del(MyUserInfo myUserInfo);
    }
}

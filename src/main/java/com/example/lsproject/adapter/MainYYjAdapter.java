/*
 * Builds the home screen's app menu as a list of groups, each row showing a group name above a
 * grid of tiles. setList stores the groups and a count string. getView then gives every non-empty
 * group a fresh MainYYlistjAdapter, which receives the tile list, the count and this adapter as
 * its click callback. A tile tap comes back to itemClick, which maps the tile's display name to an
 * activity, sometimes using the stored usertype, and starts it. The live-interaction tile instead
 * builds Gensee webcast join parameters from stored user data, places them in DemoConfig and opens
 * the live activity.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.dbsx.DbsxActivity;
import com.example.lsproject.activity.dcwj.DcwjListActivity;
import com.example.lsproject.activity.dsjfx.DsjActivity;
import com.example.lsproject.activity.dsjfx.WKjActivity;
import com.example.lsproject.activity.gbmain.GBYzzyActivity;
import com.example.lsproject.activity.gbmain.GBwlpxListActivity;
import com.example.lsproject.activity.gbmain.GbWCPXJLListActivity;
import com.example.lsproject.activity.grjx.JXActivity;
import com.example.lsproject.activity.jszzxx.JszzxxActivity;
import com.example.lsproject.activity.ktzb.FSSearchjActivity;
import com.example.lsproject.activity.ktzb.FSTSearchjActivity;
import com.example.lsproject.activity.lszbhd.DemoConfig;
import com.example.lsproject.activity.lszbhd.RTGKZBActivity;
import com.example.lsproject.activity.msdy.SMainActivity;
import com.example.lsproject.activity.msdy.TMainActivity;
import com.example.lsproject.activity.sskt.SSKTMainActivity;
import com.example.lsproject.activity.xskq.XsKQlistActivity;
import com.example.lsproject.activity.xszzxx.XszzxxBjzpActivity;
import com.example.lsproject.activity.xszzxx.XszzxxKjActivity;
import com.example.lsproject.activity.xszzxx.XszzxxKsyzyActivity;
import com.example.lsproject.activity.xszzxx.XszzxxXYBGActivity;
import com.example.lsproject.activity.xszzxx.XszzxxZxdyActivity;
import com.example.lsproject.activity.ycpx.pxjh.PeiXunjhActivity;
import com.example.lsproject.activity.ycpx.pxsq.PxShengqingActivity;
import com.example.lsproject.activity.ycpx.xxda.XueXiDangAnActivity;
import com.example.lsproject.activity.ycpx.xxpxcx.UnLinePXActivity;
import com.example.lsproject.activity.ycpx.zbpx.WlzbMainActivity;
import com.example.lsproject.activity.ycpx.zbpx.ZbdblistActivity;
import com.example.lsproject.activity.ycpx.zbpx.ZbsqlistActivity;
import com.example.lsproject.activity.yxxx.YanXiuStudyActivity;
import com.example.lsproject.activity.zxxk.ZxxkjActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyActivity;
import com.example.lsproject.activity.zxzy.qszy.fxzy.FxzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.tszy.GBXnsysJActivity;
import com.example.lsproject.activity.zxzy.qszy.tszy.TSzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.yxsfk.YxsfkJActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyJActivity;
import com.example.lsproject.bean.MainYYBean;
import com.example.lsproject.view.MyGridView;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.fastsdk.core.GSFastConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the inner grid adapter's OnClick, so this adapter, not the hosting screen, decides
 * where every tile leads.
 */
public class MainYYjAdapter extends BaseAdapter implements MainYYlistjAdapter.OnClick{

    private Context context;
    private OnClick onClick;
    private List<MainYYBean.DataBean> list;

    /**
     * Reassigned on every getView call, so after binding it holds the tile list of whichever row
     * was bound last; likewise adapter holds the most recently created inner adapter.
     */
    private List<MainYYBean.DataBean.ListBean> list_list;
    private MainYYlistjAdapter adapter;

    /**
     * Count string passed down to every inner grid; the inner adapter shows it on only one tile
     * and hides it when it is "0".
     */
    String num="0";

    private static final int REQUEST_CODE = 1;
    private GSFastConfig gsFastConfig;

    public MainYYjAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, as before setList is first called, shows zero groups.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            view = View.inflate(context, R.layout.item_main_yygv,null);
            holder = new ViewHolder();
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.gv_list = view.findViewById(R.id.gv_list);
            holder.ll_bj = view.findViewById(R.id.ll_bj);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // The new ArrayList is replaced at once by the group's own list, so a null getList()
        // leaves list_list null and sends the row to the hidden branch.
        list_list = new ArrayList<>();
        list_list = list.get(i).getList();

        // Groups with no tiles are collapsed by hiding both the grid and its ll_bj container,
        // which also clears visibility left over on a recycled row.
        if (list_list!=null&&list_list.size()>0){
            holder.tv_name.setText(list.get(i).getName());
            adapter = new MainYYlistjAdapter(context);
            // Registering this adapter before setList means each tile click inside the grid lands
            // in itemClick below.
            adapter.setInterface(this);
            holder.gv_list.setAdapter(adapter);
            adapter.setList(list_list,num);
            holder.gv_list.setVisibility(View.VISIBLE);
            holder.ll_bj.setVisibility(View.VISIBLE);
        }else{
            holder.ll_bj.setVisibility(View.GONE);
            holder.gv_list.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Replaces the groups and the count together and redraws, which rebinds every visible row and
     * so pushes the new num into fresh inner adapters.
     */
    public void setList(List<MainYYBean.DataBean> list,String num) {
        this.list = list;
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public void del(String bh) {

    }

    @Override
    public void itemClick(int i, MainYYBean.DataBean.ListBean bean) {
        Intent intent = null;
        if (bean.getName().equals("大数据分析")){
            intent = new Intent(context, DsjActivity.class);
            intent.putExtra("title","大数据分析");
        }
        if (bean.getName().equals("培训计划")){
            intent = new Intent(context, PeiXunjhActivity.class);
            intent.putExtra("title","培训计划");
        }
        if (bean.getName().equals("网络培训")){
            intent = new Intent(context, GBwlpxListActivity.class);
            intent.putExtra("title","网络培训");
        }
        if (bean.getName().equals("网络课程申请")){
            intent = new Intent(context, PxShengqingActivity.class);
            intent.putExtra("title","网络课程申请");
        }
        if (bean.getName().equals("线下培训查询")){
            intent = new Intent(context, UnLinePXActivity.class);
            intent.putExtra("title","线下培训查询");
        }
        if (bean.getName().equals("在线教研")){
            intent = new Intent(context, WlzbMainActivity.class);
            intent.putExtra("title","在线教研");
        }
        if (bean.getName().equals("回看直播")){
            intent = new Intent(context, ZbdblistActivity.class);
            intent.putExtra("title","回看直播");
        }
        if (bean.getName().equals("直播培训申请")){
            intent = new Intent(context, ZbsqlistActivity.class);
            intent.putExtra("title","直播培训申请");
        }
        if (bean.getName().equals("学习档案")){
            intent = new Intent(context, XueXiDangAnActivity.class);
            intent.putExtra("title","学习档案");
        }
        if (bean.getName().equals("研修学习")){
            intent = new Intent(context, YanXiuStudyActivity.class);
            intent.putExtra("title","研修学习");
        }
        if (bean.getName().equals("双师课堂")){
            intent = new Intent(context, SSKTMainActivity.class);
            intent.putExtra("title","双师课堂");
        }
        if (bean.getName().equals("藏文资源")){
            intent = new Intent(context, BdzyActivity.class);
            intent.putExtra("title","藏文资源");
        }
        if (bean.getName().equals("藏文优课资源")){
            intent = new Intent(context, YkzyJActivity.class);
            intent.putExtra("title","藏文优课资源");
        }
        if (bean.getName().equals("同步资源")){
            intent = new Intent(context, TBzyJActivity.class);
            intent.putExtra("title","同步资源");
        }
        if (bean.getName().equals("通识资源")){
            intent = new Intent(context, TSzyJActivity.class);
            intent.putExtra("title","通识资源");
        }
        if (bean.getName().equals("优秀示范课")){
            intent = new Intent(context, YxsfkJActivity.class);
            intent.putExtra("title","优秀示范课");
        }
        if (bean.getName().equals("在线选课")){
            intent = new Intent(context, ZxxkjActivity.class);
            intent.putExtra("title","在线选课");
        }
        if (bean.getName().equals("学业报告")){
            intent = new Intent(context, XszzxxXYBGActivity.class);
            intent.putExtra("title","学业报告");
        }
        if (bean.getName().equals("考试与作业")){
            intent = new Intent(context, XszzxxKsyzyActivity.class);
            intent.putExtra("title","考试与作业");
        }
        // 考试 and 作业 share XszzxxKsyzyActivity and differ only by the type extra, "0" or "1"; 考试与作业
        // above opens the same activity with no type extra.
        if (bean.getName().equals("考试")){
            intent = new Intent(context, XszzxxKsyzyActivity.class);
            intent.putExtra("title","考试");
            intent.putExtra("type","0");
        }
        if (bean.getName().equals("作业")){
            intent = new Intent(context, XszzxxKsyzyActivity.class);
            intent.putExtra("title","作业");
            intent.putExtra("type","1");
        }
        if (bean.getName().equals("咨询答疑")){
            intent = new Intent(context, XszzxxZxdyActivity.class);
            intent.putExtra("title","咨询答疑");
        }
        if (bean.getName().equals("课件")){
            intent = new Intent(context, XszzxxKjActivity.class);
            intent.putExtra("title","课件");
        }
        if (bean.getName().equals("班级作品")){
            intent = new Intent(context, XszzxxBjzpActivity.class);
            intent.putExtra("title","班级作品");
        }
        if (bean.getName().equals("优质资源")){
            intent = new Intent(context, GBYzzyActivity.class);
            intent.putExtra("title","优质资源");
        }
        if (bean.getName().equals("个人绩效")){
            intent = new Intent(context, JXActivity.class);
            intent.putExtra("title","个人绩效");
        }
        if (bean.getName().equals("学生考勤")){
            intent = new Intent(context, XsKQlistActivity.class);
            intent.putExtra("title","学生考勤");
        }
        if (bean.getName().equals("外出培训记录")){
            intent = new Intent(context, GbWCPXJLListActivity.class);
            intent.putExtra("title","外出培训记录");
        }
        if (bean.getName().equals("学生自主学习")){
            intent = new Intent(context, JszzxxActivity.class);
            intent.putExtra("title","学生自主学习");
        }
        if (bean.getName().equals("调查问卷")){
            intent = new Intent(context, DcwjListActivity.class);
            intent.putExtra("title","调查问卷");
        }
        if (bean.getName().equals("虚拟实验室")){
            intent = new Intent(context, GBXnsysJActivity.class);
            intent.putExtra("title","虚拟实验室");
        }
        if (bean.getName().equals("分享资源")){
            intent = new Intent(context, FxzyJActivity.class);
            intent.putExtra("title","分享资源");
        }
        if (bean.getName().equals("微课")){
            intent = new Intent(context, WKjActivity.class);
            intent.putExtra("title","微课");
        }
        if (bean.getName().equals("待办事项")){
            intent = new Intent(context, DbsxActivity.class);
            intent.putExtra("title","待办事项");
        }
        if (bean.getName().equals("名师答疑")){
            // The stored usertype picks the screen: "2" opens TMainActivity, "3" opens
            // SMainActivity, and any other value leaves intent null, so nothing opens.
            String type = SPTools.INSTANCE.get(context,"usertype","").toString();
            if (type.equals("2")){
                intent = new Intent(context, TMainActivity.class);
                intent.putExtra("title","名师答疑");
            }else if (type.equals("3")){
                intent = new Intent(context, SMainActivity.class);
                intent.putExtra("title","名师答疑");
            }
        }
        if (bean.getName().equals("直播课堂")){
            String type = SPTools.INSTANCE.get(context,"usertype","").toString();
            // Unlike 名师答疑, an unknown usertype here falls back to the same FSTSearchjActivity as
            // "2"; only "3" opens FSSearchjActivity, and every branch passes an empty st_search.
            if (type.equals("2")){
                intent = new Intent(context, FSTSearchjActivity.class);
                intent.putExtra("title","直播课堂");
                intent.putExtra("st_search","");
            }else if (type.equals("3")){
                intent = new Intent(context, FSSearchjActivity.class);
                intent.putExtra("title","直播课堂");
                intent.putExtra("st_search","");
            }else{
                intent = new Intent(context, FSTSearchjActivity.class);
                intent.putExtra("title","直播课堂");
                intent.putExtra("st_search","");
            }
        }

        // This tile never sets intent; it starts its own activity through joinBtnOnClick, joining
        // as host only when the stored username equals one of the two literals below.
        if (bean.getName().equals("拉萨直播互动")){
            String admin = SPTools.INSTANCE.get(context,"username","").toString();
            if ("admin".equals(admin))
                joinBtnOnClick(true);
            else if ("13000000000".equals(admin))
                joinBtnOnClick(true);
            else
                joinBtnOnClick(false);
        }

        // Skips taps that matched no branch or that were handled by joinBtnOnClick.
        if (intent!=null)
            context.startActivity(intent);
    }

    /**
     * Builds the webcast join parameters; host changes only the join password, which is empty for
     * non-hosts.
     */
    private InitParam getInitParam(Boolean host) {
        String number = "YOUR_WEBCAST_NUMBER";   //请输入服务号
        String password = "";
        String inputName = "" ;
        String inputJoinPwd = host?"YOUR_JOIN_PASSWORD":"";   //字符串密码
        String inputAccountKey = "";  //请输入 accountKey
        long userId = 0;

        SPTools t = SPTools.INSTANCE;
        // The nickname is the stored yhmc, or empty when unset.
        inputName = t.get(context,"yhmc","").toString();

        // user id is the serial number offset by 1000000000
        int yhxlh = Integer.parseInt((String) t.get(context,"yhxlh",""));
        String str = "" + (1000000000 + yhxlh);
        // For yhxlh 42 the sum is 1000000042, ten digits, so userId becomes 1000000042; a negative
        // serial such as -5 gives 999999995, nine digits, and userId stays 0.
        if (str.length() >= 10) {
            userId = Long.valueOf(str).longValue();
        }
        // Login account and password both take the empty password value, and the service type is
        // fixed to WEBCAST.
        final InitParam param = new InitParam();
        param.setDomain("webcast.example:7070");
        param.setNumber(number);
        param.setLoginAccount(password);
        param.setLoginPwd(password);
        param.setNickName(inputName);
        param.setJoinPwd(inputJoinPwd);
        param.setK(inputAccountKey);
        param.setServiceType(ServiceType.WEBCAST);
        param.setUserId(userId);
        return param;
    }

    /**
     * Both branches start RTGKZBActivity with the same title, so host affects the session only
     * through the join password set in getInitParam.
     */
    protected void joinBtnOnClick(Boolean host) {

        InitParam initParam = getInitParam(host);
        if (initParam == null) {
            return;
        }
        // The param travels through the DemoConfig singleton rather than the intent, and it is set
        // before startActivity is called.
        DemoConfig.getIns().setInitParam(initParam);
        if (host){
            Intent intent = new Intent(context, RTGKZBActivity.class);
            intent.putExtra("title","直播");
            context.startActivity(intent);
        }else{
            Intent intent = new Intent(context, RTGKZBActivity.class);
            intent.putExtra("title","直播");
            context.startActivity(intent);
        }
    }

    public void setInterface(MainYYjAdapter.OnClick onClick){
        this.onClick = onClick;
    }
    public interface OnClick{
        void del(String bh);
        void itemClick(int i,MainYYBean.DataBean bean);
    }
    static class ViewHolder {
        public TextView tv_name;
        public MyGridView gv_list;
        public LinearLayout ll_bj;
    }
}

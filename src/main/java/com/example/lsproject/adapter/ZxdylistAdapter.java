/*
 * Supplies the rows of a list of question entries for an Android list view. setList stores the
 * list and calls notifyDataSetChanged, and getCount reports 0 until a list is set. getView
 * inflates item_my_anser only when no recycled view is passed in, and caches the four TextViews in
 * a ViewHolder on the view's tag. It then fills them with the HTML-rendered content, the creation
 * date, the state and the student name. A row click hands the position and its bean to the
 * listener registered through setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.AnserBean;
import com.example.lsproject.url.Urls;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 功能：在线答疑
 */
public class ZxdylistAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays null until setList is called; getCount then returns 0, so getView is never asked for a
     * row.
     */
    private List<AnserBean.DataBean.QueryListBean>list;
    public ZxdylistAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A new row is inflated and its views are looked up once, then kept on the tag so later
        // binds of a recycled view skip findViewById.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_my_anser, null);
            holder = new ViewHolder();
            holder.tv_name =(TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_state =(TextView)convertView.findViewById(R.id.tv_state);
            holder.tv_xsxm =(TextView)convertView.findViewById(R.id.tv_xsxm);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Html.fromHtml turns markup in the content into styled text, so tags are not shown as raw
        // characters.
        holder.tv_name.setText(Html.fromHtml(list.get(position).getContent()));
        // Concatenating with an empty string turns the date value into text, whatever its type.
        holder.tv_time.setText(list.get(position).getCreateDate()+"");
        holder.tv_state.setText(list.get(position).getState());
        holder.tv_xsxm.setText("学生姓名："+list.get(position).getYhName());

        // The listener is replaced on every bind, so a recycled row reports the position and bean
        // it currently shows, not the ones it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position,list.get(position));
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_state;
        public TextView tv_xsxm;
    }

    /**
     * Wraps an HTML fragment in a full page that declares UTF-8, zeroes body and paragraph
     * margins, and runs a script that sets every img to full width with automatic height.
     */
    private  String getHtmlData(String bodyHTML) {
        String html = "<html><head>"
        + "<meta charset=\"UTF-8\">"
                +"<style type=\"text/css\">"
                +"html,body{padding:0px;margin:0px;} p{margin:0px;}"
                +"</style>"
                +"</head><body>"
                +"<script type=\"text/javascript\">"
                +"var tables = document.getElementsByTagName('img');"
                +"for(var i = 0; i<tables.length; i++){"
                + "tables[i].style.width = '100%';"
                + "tables[i].style.height = 'auto';"
                + "}"
                +"</script>"
                +bodyHTML
                +"</body></html>";
        return html;
    }

    // 相对路径的图片地址补全为完整地址
    private  String getNewContent(String html) {
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            String oldStr = element.attr("src");
            if (!element.attr("src").contains("http://") && !element.attr("src").contains("https://")) {
                element.attr("src", new Urls().baseUrl4 + oldStr);
            }
            Log.d("P==srce",element.attr("src"));
        }
        // Returns the whole Jsoup document, including the html, head and body wrappers that Jsoup
        // adds around a fragment.
        return doc.toString();
    }

    //刷新数据
    public void setList(List<AnserBean.DataBean.QueryListBean> list){
        // Keeps the caller's list reference, so later changes to that list appear only after
        // another notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }
    //接口
    private OnClick onClick;

    public void setInterface(OnClick onClick){
        this.onClick = onClick;
    }
    public interface OnClick {
        void del(String id);
        /**
         * Called from a row click with the row's position and the bean bound to it.
         */
        void itemClick(int position,AnserBean.DataBean.QueryListBean queryListBean);
    }
}

/*
 * Feeds a list view with wrong-question entries. setList stores the caller's list by reference and
 * refreshes the view. getView fills a recycled row with a numbered description and renders the
 * entry's HTML title into a TextView, after getNewContent widens its images and makes their
 * sources absolute. Row taps go to the OnClick callback. setInterface must be called before any
 * tap, because the callback is used without a null check.
 */
package com.example.lsproject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.WrongBean;
import com.example.lsproject.url.Urls;
import com.haoge.easyandroid.easy.EasyImageGetter;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WDCTBjAdapter extends BaseAdapter {

    public interface OnClick {
        public void itemClick(int posotion, WrongBean.DataBean.QueryListBean bean);
        public void del(String id);
    }

    private OnClick onClick;
    private List<WrongBean.DataBean.QueryListBean> list;
    private Context context;

    public WDCTBjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Before setList runs the list is null, so it counts as zero rows and the list shows empty
        // instead of failing in the other methods.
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

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        // Child views are looked up only when a row is first inflated. Recycled rows get them back
        // from the ViewHolder stored in the view's tag.
        ViewHolder hodler = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wrong, null);
            hodler = new ViewHolder();
            hodler.richText = convertView.findViewById(R.id.richText);
            hodler.tv_des = convertView.findViewById(R.id.tv_des);
            hodler.ll_titledes = convertView.findViewById(R.id.ll_titledes);
            hodler.tv_btn = convertView.findViewById(R.id.tv_btn);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        // The number comes straight from the zero-based position, so position 2 with description
        // "abc" shows "2.abc" and the first row shows "0.".
        hodler.tv_des.setText(position+"."+list.get(position).getDes());
        // EasyImageGetter loads the rewritten HTML into the richText TextView, and the images are
        // fetched from the sources that getNewContent produced.
        EasyImageGetter.Companion.create().loadHtml(getNewContent(list.get(position).getTitle()),hodler.richText);
        // The listener is replaced on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.itemClick(position, list.get(position));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_des;
        public TextView tv_btn;
        public LinearLayout ll_titledes;
        public WebView webView;
        public TextView richText;
    }

    // Stretches images to full width and makes relative image sources absolute
    private String getNewContent(String htmltext){
        // Jsoup wraps the fragment in a full html/head/body document, so the returned string is
        // the whole document, not just the fragment.
        Document doc= Jsoup.parse(htmltext);
        Elements elements=doc.getElementsByTag("img");
        for (Element element : elements) {
            String src = element.attr("src");
                element.attr("width","100%").attr("height","auto");
            if(!element.attr("src").contains("http://") && !element.attr("src").contains("https://")){
                element.attr("src",new Urls().baseUrl4 + src);
            }
            Log.d("P==srce",element.attr("src"));
        }
        return doc.toString();

    }
    /**
     * The adapter keeps the caller's list itself, so later changes to that list show up only after
     * another notify.
     */
    public void setList(List<WrongBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
}

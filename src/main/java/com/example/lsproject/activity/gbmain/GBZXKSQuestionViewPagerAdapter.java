/*
 * Builds one ViewPager page per exam question bean. Single-choice (type 1) and true/false (type 4)
 * questions get a row of options; fill-in (type 3) and short-answer (type 2) questions get a text
 * box, and short-answer pages also get a three-column photo grid. Every page writes the learner's
 * answer into its bean with setMyanswer and reports it through the AnswerListener as (page
 * position, question id, answer). setDate stores new media on a bean and calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, that call rebuilds the
 * attached pages from the beans, so the beans rather than the views hold the state.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lsproject.R;
import com.example.lsproject.bean.AddPhotoBean;
import com.example.lsproject.bean.GBZXKSQusetionPaperBean;
import com.example.lsproject.tools.DataUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GBZXKSQuestionViewPagerAdapter extends PagerAdapter {


    /**
     * Grid data of the most recently built short-answer page; each type 2 page in instantiateItem
     * replaces it and fills it from that page's bean.
     */
    private List<AddPhotoBean> photoList;
    private Context mContext;
    /**
     * The caller's own list, not a copy, so the answers and media lists written into its beans
     * show up in the caller's data.
     */
    List<GBZXKSQusetionPaperBean> listt;
    private LayoutInflater mInflater;
    /**
     * Receives answer changes and the add and delete photo requests, each with the page position
     * as the first argument.
     */
    GBZXKSQuestionActivity.AnswerListener mListener;

    /**
     * The first argument is a page index, not a list. The media list is stored on that bean, and
     * notifyDataSetChanged, together with POSITION_NONE, makes the ViewPager rebuild the pages so
     * the photo grid is filled again from the bean.
     */
    public void setDate(int list, List<LocalMedia> localMedia) {
        listt.get(list).setList(localMedia);
        notifyDataSetChanged();
    }

    public GBZXKSQuestionViewPagerAdapter(Context context, List<GBZXKSQusetionPaperBean> list, GBZXKSQuestionActivity.AnswerListener listener) {
        this.mContext = context;
        this.listt = list;
        this.mListener = listener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //viewpager中的组件数量
    @Override
    public int getCount() {
        return listt.size();

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the ViewPager that no existing page is still valid, so after
        // notifyDataSetChanged it destroys and re-instantiates the attached pages instead of
        // keeping stale views.
        return POSITION_NONE;
    }

    //destroyItem是必须要实现的
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the container.addView done at the end of instantiateItem.
        container.removeView((View) object);
    }


    //instantiateItem是必须要实现的，每次都填充一个新的页面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position is boxed into a final local so the click and text listeners below can
        // capture it; it is also stored as the view tag.
        final Integer pp = position;
        View view = null;
        // Inflated without a parent; the view is added to the container only at the end of this
        // method.
        view = mInflater.inflate(R.layout.activity_zxkswt_deatil, null);

        // The listeners below capture this bean, so every later edit writes into the same object
        // in the caller's list.
        final GBZXKSQusetionPaperBean resultBean = listt.get(position);
        view.setTag(pp);
        final TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_work_title);
        TextView tv_my_answer = (TextView) view.findViewById(R.id.tv_my_answer);
        WebView wv_title = (WebView) view.findViewById(R.id.wv_title1);
        // The web title view stays hidden; the title is shown as plain text in tv_title further
        // down.
        wv_title.setVisibility(View.GONE);

        LinearLayout ll_answer = (LinearLayout) view.findViewById(R.id.ll_answer);
        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);

        LinearLayout ll_answerpd = (LinearLayout) view.findViewById(R.id.ll_answerpd);
        final TextView tv_item1 = (TextView) view.findViewById(R.id.tv_item1);
        final TextView tv_item2 = (TextView) view.findViewById(R.id.tv_item2);
        final TextView tv_item3 = (TextView) view.findViewById(R.id.tv_item3);
        final TextView tv_item4 = (TextView) view.findViewById(R.id.tv_item4);

        RecyclerView recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Stays null except on short-answer pages, and the photo-merge block further down is
        // guarded on it.
        BaseQuickAdapter<AddPhotoBean, BaseViewHolder> adapterRecyPhoto = null;
        //题型1是单选，2是简答 ，3是填空，4是判断
        if (resultBean.getQuestionType() == 1) {
            tv_type.setText("单选题");
            ll_answer.setVisibility(View.GONE);
            ll_answerpd.setVisibility(View.VISIBLE);
            tv_item3.setVisibility(View.VISIBLE);
            tv_item4.setVisibility(View.VISIBLE);
            // A single-choice bean needs at least four entries in its choice set, otherwise get(3)
            // throws IndexOutOfBoundsException.
            tv_item1.setText(resultBean.getChoiceSet().get(0).getTitle());
            tv_item2.setText(resultBean.getChoiceSet().get(1).getTitle());
            tv_item3.setText(resultBean.getChoiceSet().get(2).getTitle());
            tv_item4.setText(resultBean.getChoiceSet().get(3).getTitle());
        }

        if (resultBean.getQuestionType() == 4) {
            tv_type.setText("判断题");
            ll_answer.setVisibility(View.GONE);
            ll_answerpd.setVisibility(View.VISIBLE);
            // True/false uses only the first two choices, so its choice set needs at least two
            // entries, and the third and fourth options are hidden.
            tv_item3.setVisibility(View.GONE);
            tv_item4.setVisibility(View.GONE);
            tv_item1.setText(resultBean.getChoiceSet().get(0).getTitle());
            tv_item2.setText(resultBean.getChoiceSet().get(1).getTitle());

        }

        // Fill-in pages show only the text box; no photo grid is built, because the grid adapter
        // stays null.
        if (resultBean.getQuestionType() == 3) {
            tv_type.setText("填空题");
            ll_answer.setVisibility(View.VISIBLE);
            ll_answerpd.setVisibility(View.GONE);
        }

        if (resultBean.getQuestionType() == 2) {
            tv_type.setText("简答题");
            ll_answer.setVisibility(View.VISIBLE);
            ll_answerpd.setVisibility(View.GONE);

            //复写adpter
            photoList = new ArrayList<AddPhotoBean>();
            // The grid starts with a single no-argument bean, used as the add tile, before the
            // bean's photos are merged in below.
            photoList.add(new AddPhotoBean());
            adapterRecyPhoto = new BaseQuickAdapter<AddPhotoBean, BaseViewHolder>(R
                    .layout.activity_fillin_image_item) {
                @Override
                protected void convert(final BaseViewHolder helper, final AddPhotoBean item) {
                    // The add view and the image and delete views get opposite visibility from
                    // isAddphoto, so a cell shows either the add tile or a photo with its delete
                    // button.
                    helper.setGone(R.id.fillin_image_item_addphoto, item.isAddphoto());
                    helper.setGone(R.id.fillin_image_item_iv, !item.isAddphoto());
                    helper.setGone(R.id.fillin_image_item_delete, !item.isAddphoto());

                    helper.getAdapterPosition();
                    if (!DataUtils.isNullString(item.getPhotopath())) {
                        //图片加载
                        ImageView imageView = (ImageView) helper.getView(R.id.fillin_image_item_iv);
                        // Images load only for cells with a non-empty path, with a placeholder
                        // shown while loading and a center crop.
                        Glide.with(mContext).load(item.getPhotopath())
                                .apply
                                        (new RequestOptions().placeholder(R.mipmap.default_image)
                                                .centerCrop())
                                .into(imageView);
                    }
                    // Passes the page position and the bean's current media list to the listener,
                    // which handles the picking.
                    helper.setOnClickListener(R.id.fillin_image_item_addphoto, new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //添加图片点在哪个position，就把图片添加到哪里
                            mListener.photoListener(pp, resultBean.getList());
                        }
                    });

                    // The delete handler scans from the end and removes only the last media entry
                    // whose compress path equals this cell's path, then reports the shortened
                    // list. The grid itself is not refreshed in this handler.
                    helper.setOnClickListener(R.id.fillin_image_item_delete, new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除照片，直接让列表集合删除
                            for (int i = resultBean.getList().size(); i > 0; i--) {
                                if (item.getPhotopath().equals(resultBean.getList().get(i - 1)
                                        .getCompressPath
                                                ())) {
                                    resultBean.getList().remove(i - 1);
                                    break;
                                }
                            }

                            mListener.delphotoListener(pp, resultBean.getList());
                        }
                    });

                    helper.setOnClickListener(R.id.fillin_image_item_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            };
            adapterRecyPhoto.openLoadAnimation();
            // Three cells per row, matching the three-photo limit after which the add tile is
            // dropped.
            recycler_view.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager
                    .VERTICAL));
            recycler_view.setAdapter(adapterRecyPhoto);
            adapterRecyPhoto.replaceData(photoList);


        }
        tv_title.setText(resultBean.getTitle());


        // Copies the bean's picked media into the grid as compress paths; for example, three media
        // give [p1, p2, p3] with no add tile, and two give [p1, p2, add].
        if (!DataUtils.isEmpty(adapterRecyPhoto)) {

            //已选图片插入到添加框之前
            if (!DataUtils.isEmpty(resultBean.getList())) {
                //三张时不再显示那个添加框
                if (resultBean.getList().size() == 3) {
                    photoList.clear();
                }

                for (int i = 0; i < resultBean.getList().size(); i++) {
                    // Each photo goes in at index i, so the photos keep their order and the add
                    // tile stays at the end. For example, [add] with two photos becomes [p1, add]
                    // and then [p1, p2, add]. When the list was cleared, the photos are simply
                    // appended in order.
                    photoList.add(i, new
                            AddPhotoBean(resultBean.getList().get(i).getCompressPath()));
                }
                adapterRecyPhoto.replaceData(photoList);
            } else {
                //没有图片时只留添加框
                photoList.clear();
                photoList.add(new AddPhotoBean());
                adapterRecyPhoto.replaceData(photoList);
            }

        }

        //绑定 答案
        if (!resultBean.getMyanswer().equals("")) {
            // A saved answer is assumed non-null here. For choice questions it is restored by
            // finding the choice whose id equals the answer. s stays 6 when none matches, so
            // nothing is highlighted, and with duplicate ids the last match wins. For example, an
            // answer equal to the third choice's id gives s = 2 and highlights tv_item3.
            if (resultBean.getQuestionType() == 4 || resultBean.getQuestionType() == 1) {
                int s = 6;
                for (int i = 0; i < resultBean.getChoiceSet().size(); i++) {
                    if (resultBean.getChoiceSet().get(i).getId().equals(resultBean.getMyanswer
                            ())) {
                        s = i;
                    }
                }

                setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, s + "");
                // The saved answer is reported again each time the page is rebuilt, not only when
                // the user changes it.
                mListener.questionListener(pp, resultBean.getId(), resultBean.getMyanswer());
            } else {
                // The saved answer is shown as plain text, exactly as it was typed.
                et_content.setText(resultBean.getMyanswer());
                // setText runs before the TextWatcher is attached below, so restoring the text
                // does not fire it; the answer is reported explicitly instead.
                mListener.questionListener(pp, resultBean.getId(), resultBean.getMyanswer());
            }
        }


        // The four option handlers are set on every page type, but their views sit in ll_answerpd,
        // which is hidden on fill-in and short-answer pages. Each one stores its choice id in the
        // bean, reports it, and highlights itself by the index string "0" to "3".
        tv_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultBean.setMyanswer(resultBean.getChoiceSet().get(0).getId());
                mListener.questionListener(pp, resultBean.getId(), resultBean.getChoiceSet().get
                        (0).getId());
                setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, "0");
            }
        });

        tv_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultBean.setMyanswer(resultBean.getChoiceSet().get(1).getId());

                mListener.questionListener(pp, resultBean.getId(), resultBean.getChoiceSet().get
                        (1).getId());
                setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, "1");
            }
        });

        tv_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultBean.setMyanswer(resultBean.getChoiceSet().get(2).getId());

                mListener.questionListener(pp, resultBean.getId(), resultBean.getChoiceSet().get
                        (2).getId());
                setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, "2");
            }
        });

        tv_item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultBean.setMyanswer(resultBean.getChoiceSet().get(3).getId());

                mListener.questionListener(pp, resultBean.getId(), resultBean.getChoiceSet().get
                        (3).getId());
                setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, "3");

            }
        });


        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.getText().toString().trim();
            }
        });


        // Every edit overwrites the bean's answer with the full current text and reports it, so
        // the listener always gets the whole latest text rather than a change.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is reported too, so clearing the field clears the answer in the bean
                // and with the listener.
                if (s == null) {
                    return;
                } else {
                    resultBean.setMyanswer(s.toString());
                    mListener.questionListener(pp, resultBean.getId(), s.toString());
                }
            }
        });


        // Added here because the layout was inflated without a parent; destroyItem removes it
        // again.
        container.addView(view);
        return view;
    }

    /**
     * Resets all four options to the black shape with light grey text, then turns green only the
     * option whose index string equals s. Any other s, such as "6" from an unmatched saved answer,
     * leaves all four grey.
     */
    private void setTextColoer(TextView t1, TextView t2, TextView t3, TextView t4, String s) {
        t1.setBackgroundResource(R.drawable.fzblack_buttonshape);
        t2.setBackgroundResource(R.drawable.fzblack_buttonshape);
        t3.setBackgroundResource(R.drawable.fzblack_buttonshape);
        t4.setBackgroundResource(R.drawable.fzblack_buttonshape);

        t1.setTextColor(Color.LTGRAY);
        t2.setTextColor(Color.LTGRAY);
        t3.setTextColor(Color.LTGRAY);
        t4.setTextColor(Color.LTGRAY);

        if (s.equals("0")) {
            t1.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            t1.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (s.equals("1")) {
            t2.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            t2.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (s.equals("2")) {
            t3.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            t3.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (s.equals("3")) {
            t4.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            t4.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        // setBackgroundResource can replace a view's padding with the drawable's own, so the 20 px
        // left padding is set again after the backgrounds change.
        t1.setPadding(20, 0, 0, 0);
        t2.setPadding(20, 0, 0, 0);
        t3.setPadding(20, 0, 0, 0);
        t4.setPadding(20, 0, 0, 0);
    }

}

/*
 * An auto-advancing image carousel. initUI loads one ImageView per URL with Glide, builds one dot
 * per page and installs a fixed-view PagerAdapter. It then (re)starts a main-thread Runnable that
 * advances the page every timeInterval seconds. A page-change listener keeps the dots in step with
 * swipes and auto turns. onMeasure forces the height from the width and ratio, and detaching stops
 * the timer.
 */
package com.example.lsproject.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/**
 * 顶部轮播图：按网址加载图片，定时自动翻页，底部圆点指示当前页
 */
public class SlideShowView extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout dots;
    /**
     * Bound to the main looper, so the Runnable may touch the ViewPager directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 翻页间隔（秒） */
    private int timeInterval = 5;
    /** 宽高比，高 = 宽 / ratio */
    private float ratio = 2f;
    /**
     * Number of pages from the last initUI; read by the timer to wrap around.
     */
    private int count;

    /**
     * Re-posts itself every time, which makes it a repeating timer that stops only when removed
     * from the handler.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                // Wraps from the last page back to the first; with count 3, page 2 goes to 0. With
                // one page or none it only re-posts.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            // Reads timeInterval on every run, so a new interval applies from the next scheduled
            // turn.
            handler.postDelayed(this, timeInterval * 1000L);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        // Updates the dots for both user swipes and timer turns.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setTimeInterval(int seconds) {
        // Values below one second are raised to 1.
        timeInterval = Math.max(1, seconds);
    }

    /** 每次调用都重建轮播（ratio：宽高比，urls：图片网址） */
    public void initUI(Context context, float ratio, String[] urls) {
        // A non-positive ratio falls back to 2, which keeps the width/ratio division in onMeasure
        // valid.
        this.ratio = ratio > 0 ? ratio : 2f;
        // The adapter captures this array; pages are created once here and reused, never rebuilt
        // per position.
        final ImageView[] images = new ImageView[urls.length];
        count = urls.length;
        // Old dots are cleared so that the dot count matches the new URL list.
        dots.removeAllViews();
        for (int i = 0; i < count; i++) {
            images[i] = new ImageView(context);
            images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(urls[i]).into(images[i]);
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(4), 0, dp(4), 0);
            dots.addView(dot, lp);
        }
        // isViewFromObject works because instantiateItem returns the very view it adds.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(images[position]);
                return images[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Page 0 is highlighted up front, because setting an adapter does not report a page
        // selection for the first page.
        showDot(0);
        // The ratio may have changed, so the height is measured again.
        requestLayout();
        // Removed first so repeated initUI calls never leave two timer loops running at once.
        handler.removeCallbacks(next);
        handler.postDelayed(next, timeInterval * 1000L);
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? 0xFFFFFFFF : 0x88888888);
            dots.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is always width / ratio, exactly; for example, width 1080 at ratio 2 gives
        // 540.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting loop so it does not keep running after the view leaves the
        // window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

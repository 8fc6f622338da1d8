/*
 * Bottom dialog with five NumberPicker wheels (year, month, day, hour, minute) that are limited to
 * a start–end range. The constructor parses both bounds and wires each wheel so that any change
 * stores the new value in value and calls refresh. refresh re-clamps every wheel in order from
 * year to minute. show seeds value from a time string and calls refresh before the dialog appears.
 * Confirm formats value as "yyyy-MM-dd HH:mm" and passes the text to the handler.
 */
package com.example.lsproject.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.lsproject.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择框：年月日(时分)滚轮，只能选起止时间之间的值，
 * 确定后回调 "yyyy-MM-dd HH:mm" 格式的文字。
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Layout ids in the same order as the value, start and end indexes 0–4.
     */
    private static final int[] IDS = {R.id.year_pv, R.id.month_pv, R.id.day_pv, R.id.hour_pv, R.id.minute_pv};

    private final ResultHandler handler;
    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[5];
    /**
     * start and end are fixed at construction. value holds the current selection and stays all
     * zero until show fills it.
     */
    private final int[] start, end, value = new int[5];
    private final boolean[] loop = {true, true, true, true, true};

    public CustomDatePicker(Context context, String title, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        start = parse(startDate);
        end = parse(endDate);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_date_picker);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hour and minute are always included, even when showSpecificTime has hidden those
                // wheels.
                handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        value[0], value[1], value[2], value[3], value[4]));
                dialog.dismiss();
            }
        });
        for (int i = 0; i < 5; i++) {
            final int index = i;
            pickers[i] = (NumberPicker) dialog.findViewById(IDS[i]);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // refresh runs on every change so that later wheels are re-clamped. For
                    // example, moving from a 31-day month to month 2 pulls day 31 down to 28 or
                    // 29.
                    value[index] = newVal;
                    refresh();
                }
            });
        }
    }

    //是否显示时和分
    public void showSpecificTime(boolean show) {
        dialog.findViewById(R.id.ll_time).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //是否允许循环滚动（全部）
    public void setIsLoop(boolean isLoop) {
        for (int i = 0; i < 5; i++) {
            loop[i] = isLoop;
        }
    }

    public void setDayIsLoop(boolean isLoop) {
        loop[2] = isLoop;
    }

    public void setMonIsLoop(boolean isLoop) {
        loop[1] = isLoop;
    }

    //打开选择框，初始选中 time（"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"）
    public void show(String time) {
        // parse falls back to the current time when the string fits neither pattern, and refresh
        // then clamps that value into range.
        System.arraycopy(parse(time), 0, value, 0, 5);
        refresh();
        dialog.show();
    }

    //按起止时间限定每个滚轮的范围：前面各项都等于起始(结束)值时，本项不能小于(大于)起始(结束)值
    private void refresh() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 5; i++) {
            // Example: start fields {Y,3,15,8,30} and value {Y,2,20,10,0}. Year Y still equals
            // start, so the month's low bound is 3 and 2 becomes 3. The day's low bound is 15, so
            // 20 stays. That ends the start match, so hour and minute get 0 as their low bound.
            int lo = atStart ? start[i] : (i == 1 || i == 2 ? 1 : 0);
            int hi = atEnd ? end[i] : maxOf(i);
            value[i] = Math.max(lo, Math.min(hi, value[i]));
            pickers[i].setMinValue(lo);
            pickers[i].setMaxValue(hi);
            pickers[i].setValue(value[i]);
            pickers[i].setWrapSelectorWheel(loop[i]);
            atStart &= value[i] == start[i];
            atEnd &= value[i] == end[i];
        }
    }

    /**
     * Called only from refresh's ordered loop, so value[0] and value[1] are already clamped when
     * the day maximum is computed.
     */
    private int maxOf(int i) {
        if (i == 1) {
            return 12;
        }
        if (i == 2) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // Calendar months are zero-based, hence the minus one; clear() first removes leftover
            // fields from getInstance.
            c.set(value[0], value[1] - 1, 1);
            return c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return i == 3 ? 23 : 59;
    }

    private static int[] parse(String time) {
        Calendar c = Calendar.getInstance();
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
                break;
            } catch (ParseException e) {
                // 换下一种格式，都不对时用当前时间
            }
        }
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }
}

/*
 * Checks under Robolectric that the date picker dialog keeps its choice between the start and end
 * times it was built with and within the month's length, and that the verification code is four
 * digits. Each case shows the picker at a date, takes the latest dialog, turns wheels through
 * their value-change listeners with pick, and reads the time that confirm returns. The
 * ResultHandler fills picked, so confirm must run after the handler has been set.
 */
package com.example.lsproject.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.NumberPicker;

import com.example.lsproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;

/** 个人绩效选日期（JXActivity）所依赖的选择范围规则；验证码只含数字（数字键盘能输入）。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedToolsTest {

    /**
     * A one-slot array lets the anonymous ResultHandler store the chosen time where confirm can
     * read it.
     */
    private final String[] picked = new String[1];
    private Dialog dialog;

    /**
     * Calls the wheel's listener directly, passing the wheel's current value as the old one, as a
     * user's turn would.
     */
    private void pick(int id, int value) {
        NumberPicker p = (NumberPicker) dialog.findViewById(id);
        ((ShadowNumberPicker) Shadow.extract(p)).getOnValueChangeListener().onValueChange(p, p.getValue(), value);
    }

    private String confirm() {
        dialog.findViewById(R.id.tv_select).performClick();
        return picked[0];
    }

    @Test
    public void choiceStaysWithinBoundsAndMonthLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDatePicker picker = new CustomDatePicker(activity, "请选择日期", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                picked[0] = time;
            }
        }, "2007-03-10 08:00", "2020-06-15 10:30");
        picker.showSpecificTime(false);
        picker.setIsLoop(false);
        // The shown date 2020-06-20 lies after the end 2020-06-15.
        picker.show("2020-06-20");
        dialog = ShadowDialog.getLatestDialog();
        // 结束日之后的日期收回到结束日
        assertEquals(15, ((NumberPicker) dialog.findViewById(R.id.day_pv)).getMaxValue());
        assertEquals("2020-06-15 00:00", confirm());
        assertTrue(!dialog.isShowing());

        picker.show("2019-01-31");
        dialog = ShadowDialog.getLatestDialog();
        // Moving from 31 January to February must give 28, since 2019 is not a leap year.
        pick(R.id.month_pv, 2);
        assertEquals("2019-02-28 00:00", confirm());

        // 起始年：月、日、时都不能早于起始时间
        picker.show("2015-01-05");
        dialog = ShadowDialog.getLatestDialog();
        // Choosing the start year 2007 must raise the month floor to 3, taken from the start time
        // 2007-03-10 08:00.
        pick(R.id.year_pv, 2007);
        assertEquals(3, ((NumberPicker) dialog.findViewById(R.id.month_pv)).getMinValue());
        // Day 5 falls before the start day 10, so the confirmed time is expected to land exactly
        // on the start.
        pick(R.id.day_pv, 5);
        assertEquals("2007-03-10 08:00", confirm());
    }

    @Test
    public void identifyingCodeIsDigitsOnly() {
        IdentifyingCode code = IdentifyingCode.getInstance();
        assertTrue(code.createBitmap() != null);
        assertTrue(code.getCode().matches("\\d{4}"));
    }
}

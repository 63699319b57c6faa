/* 替身：代替未能获得的 Android-PickerView，按应用的调用需要自写的小实现。 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 替身：代替未能获得的 Android-PickerView 中的 TimePickerBuilder。
 * <p>
 * 配置时间选择器，所有 set 方法返回自身，最后 {@link #build()}。
 */
public class TimePickerBuilder {

    private final PickerOptions mPickerOptions;

    /**
     * @param context  需为 Activity（弹窗依附于它）
     * @param listener 点"确定"后回调
     */
    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context, listener);
    }

    /**
     * 滚轮行距倍数（行高 = 文字高 × 倍数）
     */
    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * 显示哪些滚轮：依次为 年、月、日、时、分、秒（长度须为 6）
     */
    public TimePickerBuilder setType(boolean[] type) {
        // A null array or one whose length is not 6 is ignored here and the previous setting
        // stays; Android-PickerView's builder stores whatever array it is given.
        if (type != null && type.length == 6) {
            mPickerOptions.type = type.clone();
        }
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        mPickerOptions.textContentTitle = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        mPickerOptions.textContentConfirm = text;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        mPickerOptions.textColorTitle = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        mPickerOptions.textColorConfirm = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        mPickerOptions.textColorCancel = color;
        return this;
    }

    /**
     * "取消""确定"的字号（sp）
     */
    public TimePickerBuilder setSubCalSize(int size) {
        mPickerOptions.textSizeSubmitCancel = size;
        return this;
    }

    /**
     * 滚轮文字字号（sp）
     */
    public TimePickerBuilder setContentTextSize(int size) {
        mPickerOptions.textSizeContent = size;
        return this;
    }

    /**
     * 标题字号（sp）
     */
    public TimePickerBuilder setTitleSize(int size) {
        mPickerOptions.textSizeTitle = size;
        return this;
    }

    /**
     * 各滚轮后面的单位文字；传 null 保留默认
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        if (year != null) {
            mPickerOptions.labelYear = year;
        }
        if (month != null) {
            mPickerOptions.labelMonth = month;
        }
        if (day != null) {
            mPickerOptions.labelDay = day;
        }
        if (hours != null) {
            mPickerOptions.labelHours = hours;
        }
        if (mins != null) {
            mPickerOptions.labelMinutes = mins;
        }
        if (seconds != null) {
            mPickerOptions.labelSeconds = seconds;
        }
        return this;
    }

    /**
     * 可选时间范围（含两端）
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    /**
     * 初始选中的时间
     */
    public TimePickerBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}

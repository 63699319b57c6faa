/* 替身：代替未能获得的 Android-PickerView，按应用的调用需要自写的小实现。 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * 替身：代替未能获得的 Android-PickerView 中的 TimePickerView。
 * <p>
 * 从底部弹出的时间选择框：上面一栏"取消 / 标题 / 确定"，下面按配置显示 年、月、日、时、分、秒
 * 滚轮（{@link NumberPicker}），每个滚轮后面跟单位文字。滚轮范围随上一级的值收窄到
 * 可选时间范围以内（如选到起始年份时，月份从起始月开始；日的上限随年月变化）。
 * 点"确定"回调 {@link com.bigkoo.pickerview.listener.OnTimeSelectListener}，隐藏的字段取初始时间的值。
 */
public class TimePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;

    private final PickerOptions mOptions;
    private final Context mContext;
    private Dialog mDialog;

    /** 当前值：年、月（1~12）、日、时、分、秒 */
    private final int[] mValues = new int[6];
    private final int[] mStart = new int[6];
    private final int[] mEnd = new int[6];
    private final NumberPicker[] mPickers = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        mOptions = options;
        mContext = options.context;
        Calendar start = options.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar end = options.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        if (end.before(start)) {
            end = (Calendar) start.clone();
        }
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(start)) {
            date = (Calendar) start.clone();
        } else if (date.after(end)) {
            date = (Calendar) end.clone();
        }
        fill(mStart, start);
        fill(mEnd, end);
        fill(mValues, date);
    }

    private static void fill(int[] target, Calendar calendar) {
        target[YEAR] = calendar.get(Calendar.YEAR);
        target[MONTH] = calendar.get(Calendar.MONTH) + 1;
        target[DAY] = calendar.get(Calendar.DAY_OF_MONTH);
        target[HOUR] = calendar.get(Calendar.HOUR_OF_DAY);
        target[MINUTE] = calendar.get(Calendar.MINUTE);
        target[SECOND] = calendar.get(Calendar.SECOND);
    }

    /**
     * 弹出选择框
     */
    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        updateRanges();
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    // ---------------------------------------------------------------- 界面

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The picker is always shown in its own Dialog here, whereas Android-PickerView by default
     * attaches the picker view to the activity's decor view and uses a dialog only when set to
     * dialog mode.
     */
    private Dialog createDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 顶栏：取消 / 标题 / 确定
        FrameLayout topBar = new FrameLayout(mContext);
        topBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = createBarText(mOptions.textContentCancel, mOptions.textColorCancel, mOptions.textSizeSubmitCancel);
        TextView title = createBarText(mOptions.textContentTitle, mOptions.textColorTitle, mOptions.textSizeTitle);
        TextView submit = createBarText(mOptions.textContentConfirm, mOptions.textColorConfirm, mOptions.textSizeSubmitCancel);
        topBar.addView(cancel, barParams(Gravity.START | Gravity.CENTER_VERTICAL));
        topBar.addView(title, barParams(Gravity.CENTER));
        topBar.addView(submit, barParams(Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        // 滚轮
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        float contentPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent,
                mContext.getResources().getDisplayMetrics());
        // lineSpacingMultiplier only sizes the wheel height in this stub, to about three rows with
        // a floor of 120 dp, while the library's wheel uses it as the spacing between rows. For
        // example, 18 sp at density 3 is 54 px, and 3 × 54 × 1.6 ≈ 259 px, which is below dp(120)
        // = 360, so the wheel gets 360 px.
        int wheelHeight = Math.max(dp(120), (int) (3 * contentPx * Math.max(1f, mOptions.lineSpacingMultiplier)));
        String[] labels = {mOptions.labelYear, mOptions.labelMonth, mOptions.labelDay,
                mOptions.labelHours, mOptions.labelMinutes, mOptions.labelSeconds};
        for (int i = 0; i < 6; i++) {
            if (!mOptions.type[i]) {
                continue;
            }
            final int field = i;
            NumberPicker picker = new NumberPicker(mContext);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            // NumberPicker.setTextSize only exists from API 29, so below that the wheels keep the
            // platform text size and ignore textSizeContent; the library's own wheel applies the
            // configured size on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(contentPx);
            }
            if (field != YEAR) {
                picker.setFormatter(value -> value < 10 ? "0" + value : String.valueOf(value));
            }
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                mValues[field] = newVal;
                updateRanges();
            });
            mPickers[i] = picker;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, wheelHeight);
            lp.leftMargin = dp(8);
            wheels.addView(picker, lp);
            TextView label = new TextView(mContext);
            label.setText(labels[i]);
            label.setTextColor(Color.parseColor("#333333"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent);
            LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLp.rightMargin = dp(8);
            wheels.addView(label, labelLp);
        }
        LinearLayout.LayoutParams wheelsLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelsLp.topMargin = dp(8);
        wheelsLp.bottomMargin = dp(8);
        root.addView(wheels, wheelsLp);

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (mOptions.timeSelectListener != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(mValues[YEAR], mValues[MONTH] - 1, mValues[DAY],
                        mValues[HOUR], mValues[MINUTE], mValues[SECOND]);
                mOptions.timeSelectListener.onTimeSelect(calendar.getTime(), null);
            }
            dismiss();
        });

        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
        }
        return dialog;
    }

    private TextView createBarText(String text, int color, int sizeSp) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(15), 0, dp(15), 0);
        return view;
    }

    private FrameLayout.LayoutParams barParams(int gravity) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = gravity;
        return lp;
    }

    // ---------------------------------------------------------------- 范围

    /**
     * 按上一级字段是否处在范围边界，逐级算出每个字段的可选范围，夹住当前值并刷新滚轮
     */
    private void updateRanges() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int field = YEAR; field <= SECOND; field++) {
            int min = atStart ? mStart[field] : lowest(field);
            int max = atEnd ? mEnd[field] : highest(field);
            if (field == DAY) {
                max = Math.min(max, daysInMonth(mValues[YEAR], mValues[MONTH]));
            }
            if (max < min) {
                max = min;
            }
            mValues[field] = Math.max(min, Math.min(max, mValues[field]));
            NumberPicker picker = mPickers[field];
            if (picker != null) {
                // 先放宽再收窄，避免中间状态 min > max
                picker.setMinValue(Math.min(min, picker.getMinValue()));
                picker.setMaxValue(max);
                picker.setMinValue(min);
                picker.setValue(mValues[field]);
                // 旧系统改范围时会重新打开循环滚动
                picker.setWrapSelectorWheel(false);
            }
            atStart = atStart && mValues[field] == mStart[field];
            atEnd = atEnd && mValues[field] == mEnd[field];
        }
    }

    private static int lowest(int field) {
        return field == MONTH || field == DAY ? 1 : 0;
    }

    private static int highest(int field) {
        switch (field) {
            case MONTH:
                return 12;
            case DAY:
                return 31;
            case HOUR:
                return 23;
            default:
                return 59;
        }
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}

/*
 * Puts a DateTimePickerView into the bottom dialog and keeps mSelectedDate as a copy of its value,
 * so the choice can be read from onDoneClick, across view recreation and through saved state. The
 * field is refreshed on each change, when read, before the view is dropped and when state is
 * saved.
 */
package com.quatatec.doudouyima.widget.pickerView.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quatatec.doudouyima.widget.pickerView.DateTimePickerView;

import java.util.Calendar;

/**
 * 底部日期选择对话框（年 / 月 / 日），默认今天，最晚今天。
 * 确定后在 ActionListener.onDoneClick 中通过 getSelectedDate() 取得所选日期。
 */
public class DatePickerDialog extends BaseDialogFragment {

    private static final String KEY_SELECTED = "selected_date";

    private DateTimePickerView mDatePicker;
    /**
     * 所选日期；视图创建前或销毁后也能读取
     */
    private Calendar mSelectedDate = Calendar.getInstance();

    /**
     * @param title          标题
     * @param actionListener 取消 / 确定回调
     */
    public static DatePickerDialog newInstance(String title, ActionListener actionListener) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        dialog.setArguments(arguments);
        dialog.setActionListener(actionListener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED)) {
            // Restores the date that onSaveInstanceState stored as epoch milliseconds.
            mSelectedDate.setTimeInMillis(savedInstanceState.getLong(KEY_SELECTED));
        }
    }

    @NonNull
    @Override
    protected View createContentView(@NonNull Context context) {
        mDatePicker = new DateTimePickerView(context);
        // The picker clamps the stored date to its range and drops the time; reading it back makes
        // the field match what the wheels show.
        mDatePicker.setSelectedDate(mSelectedDate);
        mSelectedDate = mDatePicker.getSelectedDate();
        mDatePicker.setOnSelectedDateChangedListener(date -> mSelectedDate = date);
        return mDatePicker;
    }

    /**
     * @return 所选日期（副本）
     */
    public Calendar getSelectedDate() {
        if (mDatePicker != null) {
            mSelectedDate = mDatePicker.getSelectedDate();
        }
        // Before any view exists the copy may still carry a time of day, since only the picker
        // strips it.
        return (Calendar) mSelectedDate.clone();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_SELECTED, getSelectedDate().getTimeInMillis());
    }

    @Override
    public void onDestroyView() {
        if (mDatePicker != null) {
            // The value is read before the reference is cleared, so later calls still return the
            // last choice.
            mSelectedDate = mDatePicker.getSelectedDate();
            mDatePicker = null;
        }
        super.onDestroyView();
    }
}

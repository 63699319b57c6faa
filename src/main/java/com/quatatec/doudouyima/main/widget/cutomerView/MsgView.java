package com.quatatec.doudouyima.main.widget.cutomerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字角标：大于 99 显示“99+”，不大于 0 时隐藏
 */
public class MsgView extends AppCompatTextView {

    public MsgView(Context context) {
        super(context);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置数字
     */
    public void setNumber(int number) {
        if (number <= 0) {
            setText("");
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setText(number > 99 ? "99+" : String.valueOf(number));
    }
}

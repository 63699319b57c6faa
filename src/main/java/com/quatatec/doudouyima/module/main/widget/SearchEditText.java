/*
 * Styles a text field as a search box with a fixed left search icon and a right clear icon that
 * shows only while the field has focus and holds text. Every constructor path reaches init, which
 * registers the view as its own focus and text listener. Focus changes and edits both feed
 * setClearIconVisible through the shared hasFocus flag. A release over the right icon empties the
 * text, and that edit runs back through onTextChanged, which hides the icon and reports an empty
 * string to the optional listener.
 */
package com.quatatec.doudouyima.module.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.R;

/**
 * 自定义带清除按钮的EditText
 */
public class SearchEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    private boolean hasFocus;

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    private OnTextChangedListener mTextChangedListener;

    public void setTextChangedListener(OnTextChangedListener textChangedListener) {
        this.mTextChangedListener = textChangedListener;
    }

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {

        setBackground(getResources().getDrawable(R.drawable.edit_search_bg));
        int padding = DisplayUtils.dp2px(15f);
        setPadding(padding, 0, padding, 0);
        setTextSize(14f);
        setHint(getResources().getString(R.string.search_star_name));
        setHintTextColor(Color.parseColor("#33000000"));
        setTextColor(Color.parseColor("#CC000000"));

        Drawable searchLeft = getResources().getDrawable(R.mipmap.search_left_logo);
        searchLeft.setBounds(0, 0, searchLeft.getMinimumWidth(), searchLeft.getMinimumHeight());
        // Passes the current right drawable through, so one given in the layout attributes
        // survives and becomes the clear icon below.
        this.setCompoundDrawables(searchLeft, null, getCompoundDrawables()[2], null);

        setCompoundDrawablePadding(DisplayUtils.dp2px(8.5f));

        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.delete_selector);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so without these
        // intrinsic bounds the clear icon would not show.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // A view holds one focus listener, so a later setOnFocusChangeListener call would replace
        // this one and the icon would stop tracking focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // The hit area is the strip between the end of the text area and the view's right
                // padding, which holds the icon and its gap; e.g. with width 300, padding right 45
                // and total padding right 120, releases with 180 < x < 255 clear the text.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));

                if (isInnerWidth) {
                    this.setText("");
                }
            }
        }
        // The event still reaches the superclass, so cursor placement and focus handling keep
        // working after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits made while unfocused, such as a setText from code, neither show the icon nor reach
        // the listener.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
            if (mTextChangedListener != null) {
                mTextChangedListener.onTextChanged(s.toString());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

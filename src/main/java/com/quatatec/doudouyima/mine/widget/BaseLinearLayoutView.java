/*
 * Base for compound LinearLayouts that inflate their own layout in the constructor and then let
 * subclasses bind child views in initView.
 */
package com.quatatec.doudouyima.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class BaseLinearLayoutView extends LinearLayout {

    public View mView;

    public BaseLinearLayoutView(Context context) {
        this(context, null);
    }

    public BaseLinearLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initView runs inside this super constructor, so subclass field initializers run
        // afterwards and would overwrite anything initView assigns.
        mView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}

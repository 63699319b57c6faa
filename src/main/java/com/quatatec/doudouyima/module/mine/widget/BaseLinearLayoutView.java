/*
 * Base for custom views that supply a layout id: the constructor inflates it straight into this
 * LinearLayout, keeps the result in mView, then calls initView.
 */
package com.quatatec.doudouyima.module.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class BaseLinearLayoutView extends LinearLayout {

    public View mView;

    public BaseLinearLayoutView(Context context) {
        this(context,null);
    }

    public BaseLinearLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns the root, so mView is this layout itself.
        mView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        // initView runs inside this constructor, before the subclass's own field initializers
        // execute.
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}

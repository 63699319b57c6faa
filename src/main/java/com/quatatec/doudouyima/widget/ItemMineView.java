/*
 * Builds a menu row by inflating item_mine_view into this LinearLayout and caching its container,
 * left icon, middle title and right icon. Only the left icon and the title can be changed
 * afterwards, through two setters that rely on the constructor having run.
 */
package com.quatatec.doudouyima.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatatec.doudouyima.R;

/**
 *     自定义控件
 */
public class ItemMineView extends LinearLayout {
    private RelativeLayout relativeLayout;
    private ImageView imageLeft;
    private TextView tvMiddle;
    private ImageView imgeRight;
    private Context mcontext;
    public ItemMineView(Context context) {
        this(context,null);
    }

    public ItemMineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors end here; the context is kept for the resource lookup in
     * setImageLeftSrc.
     */
    public ItemMineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        View view = View.inflate(context, R.layout.item_mine_view, this);
        relativeLayout= view.findViewById(R.id.ll_container);
        imageLeft = view.findViewById(R.id.image_left);
        tvMiddle = view.findViewById(R.id.tv_middle);
        imgeRight = view.findViewById(R.id.image_right);
    }

    public void setImageLeftSrc(int id){
        // id is a drawable resource id resolved through the stored context.
        imageLeft.setImageDrawable(mcontext.getResources().getDrawable(id));
    }

    public void setTvMiddleContext(String title) {
        tvMiddle.setText(title);
    }

}

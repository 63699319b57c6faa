/*
 * Builds a profile menu row by inflating item_mine into this LinearLayout. It reads the row's
 * title and left and right icons from the XML attributes of the ItemMine styleable. The
 * constructor inflates first, then hands the attribute array to initWidget, which finds the
 * children, applies the values and recycles the array.
 */
package com.quatatec.doudouyima.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatatec.doudouyima.R;

/**
 *     自定义控件
 */
public class ItemMine extends LinearLayout {

    private Context mContext;
    private ImageView imageLeft;
    private TextView tvTitle;
    private TextView tv_right;

    private ImageView imageRight;

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tv_right;
    }


    /**
     * Inflates the layout with no attributes set.
     */
    public ItemMine(Context context) {
        this(context, null);

    }

    /**
     * The one-argument constructor passes null attrs, so every styleable attribute takes its
     * default.
     */
    public ItemMine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_mine,this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemMine);
        initWidget(typedArray);


    }


    private void initWidget(TypedArray ty) {

        imageLeft = findViewById(R.id.image_left);
        tvTitle =  findViewById(R.id.tv_middle);
        imageRight =  findViewById(R.id.image_right);
        tv_right = findViewById(R.id.tv_right);

        // Absent attributes give null text and a resource id of 0.
        String tv_src = ty.getString(R.styleable.ItemMine_tv_src);
        int imageLeftSrc = ty.getResourceId(R.styleable.ItemMine_image_left_src, 0);
        int imageRightSrc = ty.getResourceId(R.styleable.ItemMine_image_right_src, 0);
        tvTitle.setText(tv_src);
        imageLeft.setImageResource(imageLeftSrc);
        imageRight.setImageResource(imageRightSrc);

        // Recycled after all reads; the array must not be touched after this.
        ty.recycle();

    }


}

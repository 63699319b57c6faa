/*
 * Builds an info row by inflating item_info_view into this LinearLayout and caching its child
 * views: rounded left image, left and right text, middle image, slide switch, edit box and bottom
 * divider. Construction always ends in the three-argument constructor, which fills every field
 * before any setter can run. Callers then show or hide parts with the visibility setters and fill
 * in text, text colour and the left image. The visibility setters use GONE, so a hidden part takes
 * no space.
 */
package com.quatatec.doudouyima.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;

/**
 * 自定义控件
 */
public class ItemInfoView extends LinearLayout {
    //左边图片
    private RoundedImageView roundedImageView;
    //滑动开关
    private SlideButton slideButton;
    //左边文字
    private TextView tvLeft;
    //右边文字
    private TextView tvRight;
    //中间图片
    private ImageView imageViewMiddle;
    //底部分割线
    private View viewLine;
    //编辑框
    private EditText editText;
    /**
     * Stored so setDrawbleOfRoundedImageView can load drawables from resources later.
     */
    private Context mContext;

    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * Replaces just the reference; the inflated tv_right stays in the layout, and setTextRight,
     * setTvRightVisble and setTvRightColor then work on the new view.
     */
    public void setTvRight(TextView tvRight) {
        this.tvRight = tvRight;
    }


    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public RoundedImageView getRoundedImageView() {
        return roundedImageView;
    }

    public void setRoundedImageView(RoundedImageView roundedImageView) {
        this.roundedImageView = roundedImageView;
    }

    public ItemInfoView(Context context) {
        this(context,null);
    }

    public ItemInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Reached by both shorter constructors, which pass null attrs and style 0.
     */
    public ItemInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // With this as root, the views join this row and the returned view is this row, so the
        // lookups search its children; an id not found leaves its field null.
        View view = View.inflate(context, R.layout.item_info_view, this);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        roundedImageView = view.findViewById(R.id.roundImageView);
        imageViewMiddle = view.findViewById(R.id.image_right);
        slideButton = view.findViewById(R.id.slide_button);
        viewLine = view.findViewById(R.id.view_line);
        editText = view.findViewById(R.id.et_name);
    }

    public SlideButton getSlideButton(){
        return slideButton;
    }

    /**
     * 滑动开关控制显示或隐藏
     * @param isShowLeft
     */
    public void setSlideButtonVisible(boolean isShowLeft){
        if (isShowLeft) {
            slideButton.setVisibility(VISIBLE);
        }else {
            slideButton.setVisibility(GONE);
        }
    }

    /**
     * 设置编辑框是否显示
     * @param isShow
     */
    public void setEditTextVisible(boolean isShow){
        // GONE hides the edit box and also drops its space from the row.
        if (isShow) {
            editText.setVisibility(VISIBLE);
        }else {
            editText.setVisibility(GONE);
        }
    }

    /**
     * 用来判断是否显示底部分割线
     * @param isShow
     */
    public void setViewLineVisible(boolean isShow) {

        if (isShow) {
            viewLine.setVisibility(VISIBLE);
        }else {
            viewLine.setVisibility(GONE);
        }
    }

    /**
     * 修改左边文字内容
     * @param text
     */
    public void setTextOfTvLeft(String text){
        tvLeft.setText(text);
    }

    /**
     * 修改右边文字内容
     * @param text
     */
    public void setTextRight(String text){
        // A null text shows as empty in the TextView.
        tvRight.setText(text);
    }

    /**
     * 让中间图片显示或隐藏
     * @param isShow
     */
    public void setImageRightVisible(boolean isShow) {
        if (isShow) {
            imageViewMiddle.setVisibility(VISIBLE);
        }else {
            imageViewMiddle.setVisibility(GONE);
        }
    }
    /**
     * 让右边文字显示或隐藏
     * @param isShow
     */
    public void setTvRightVisble(boolean isShow) {
        if (isShow) {
            tvRight.setVisibility(VISIBLE);
        }else {
            tvRight.setVisibility(GONE);
        }
    }
    //设置右边文字的颜色
    public void setTvRightColor(@ColorInt int color){
        tvRight.setTextColor(color);
    }

    /**
     * 设置左边图片来源
     * @param id 图片资源id
     */
    public void setDrawbleOfRoundedImageView(int id) {
        roundedImageView.setVisibility(VISIBLE);
        // Makes the image visible regardless of its previous state before loading the drawable for
        // resource id.
        roundedImageView.setImageDrawable(mContext.getResources().getDrawable(id));

    }

    public EditText getEditText() {
        return editText;
    }
}

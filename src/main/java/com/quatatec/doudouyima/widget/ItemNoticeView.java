/*
 * Builds a notice row from the same item_info_view layout as ItemInfoView but keeps only the left
 * image, the two texts, the middle image and the divider. The three-argument constructor inflates
 * the layout and fills those fields. The setters then change the texts or load the left image.
 */
package com.quatatec.doudouyima.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;

/**
 * 自定义控件
 */
public class ItemNoticeView extends LinearLayout {
    //左边图片
    private RoundedImageView roundedImageView;
    //左边文字
    private TextView tvLeft;
    //右边文字
    private TextView tvRight;
    //中间图片
    private ImageView imageViewMiddle;
    //底部分割线
    private View viewLine;
    private Context mContext;
    public ItemNoticeView(Context context) {
        this(context,null);
    }

    public ItemNoticeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Views of the layout other than the five looked up here stay in the row, but this class
     * offers no way to reach them.
     */
    public ItemNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = View.inflate(context, R.layout.item_info_view, this);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        roundedImageView = view.findViewById(R.id.roundImageView);
        imageViewMiddle = view.findViewById(R.id.image_right);
        viewLine = view.findViewById(R.id.view_line);

    }

    /**
     * 修改左边文字内容
     * @param text
     */
    public void setTextOfTvLeft(String text){
        // Changes only the text; the visibility of tvLeft is left as it is.
        tvLeft.setText(text);
    }

    /**
     * 修改右边文字内容
     * @param text
     */
    public void setTextRight(String text){
        tvRight.setText(text);
    }

    /**
     * 设置左边图片来源
     * @param id 图片资源id
     */
    public void setDrawbleOfRoundedImageView(int id) {
        // Made visible before loading, whatever its earlier state.
        roundedImageView.setVisibility(VISIBLE);
        roundedImageView.setImageDrawable(mContext.getResources().getDrawable(id));

    }
}

/*
 * Draws a three-step progress indicator for a guide screen, made of three step TextViews joined by
 * two link images from the inflated layout. The current step is drawn large with an image, and the
 * other steps shrink to plain numbered circles. Construction inflates, binds and renders step 1;
 * setStep stores a new step, re-renders through updateViews and can hide the third step. Only
 * setSelected touches the link images, so the selected step alone decides both of them.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.R;

/**
 * 新手引导页步骤控件
 * */
public class GuideStepView extends FrameLayout {
    @BindView(R.id.tvStep01)
    TextView tvStep01;
    @BindView(R.id.ivLink01)
    ImageView ivLink01;
    @BindView(R.id.tvStep02)
    TextView tvStep02;
    @BindView(R.id.ivLink02)
    ImageView ivLink02;
    @BindView(R.id.tvStep03)
    TextView tvStep03;
    //默认是1
    private int mStep = 1;

    public GuideStepView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GuideStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuideStepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context){
        // Because the layout is attached to this view, inflate returns this view itself, so the
        // bind call fills this instance's fields. Binding must finish before updateViews reads
        // them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_guide_view,this,true);
        ButterKnife.bind(view);
        updateViews();
    }

    /**
     *
     * @param step 当前的步骤
     * @param guideStep 引导画面的总步骤数，为2时隐藏第3步
     * */
    public void setStep(int step,int guideStep){
        mStep = step;
        updateViews();
        // Only a total of exactly 2 changes visibility. INVISIBLE keeps the hidden views' space,
        // so the first two steps stay in place. Nothing here makes them visible again.
        if(guideStep == 2){
            ivLink02.setVisibility(INVISIBLE);
            tvStep03.setVisibility(INVISIBLE);
        }
    }

    private void updateViews(){
        // Example: mStep 3 shrinks steps 1 and 2 to show "1" and "2" and enlarges step 3. mStep 0
        // or 4 falls to the default and selects step 1.
        switch (mStep){
            case 2:
                setUnSelected(tvStep01,1);
                setSelected(tvStep02,2);
                setUnSelected(tvStep03,3);
                break;
            case 3:
                setUnSelected(tvStep01,1);
                setUnSelected(tvStep02,2);
                setSelected(tvStep03,3);
                break;
            default:
                setSelected(tvStep01,1);
                setUnSelected(tvStep02,2);
                setUnSelected(tvStep03,3);
                break;
        }
    }

    /**
     * 当前控件为选中状态
     * */
    private void setSelected(TextView stepView, int step){
        // The cast requires each step view's parent to be a LinearLayout. The existing params
        // object is changed in place rather than replaced.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stepView.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(46);
        layoutParams.height = DisplayUtils.dp2px(46);
        layoutParams.bottomMargin = 0;
        stepView.setText("");
        // The step argument picks the background of the step view and both link images. For
        // example, step 2 gives ivLink01 point_03 and ivLink02 point_01.
        switch (step){
            case 2:
                stepView.setBackgroundResource(R.mipmap.icon_guide_02_selected);
                ivLink01.setImageResource(R.mipmap.icon_guide_line_point_03);
                ivLink02.setImageResource(R.mipmap.icon_guide_line_point_01);
                break;
            case 3:
                stepView.setBackgroundResource(R.mipmap.icon_guide_03_selected);
                ivLink01.setImageResource(R.mipmap.icon_guide_line_point_no);
                ivLink02.setImageResource(R.mipmap.icon_guide_line_point_03);
                break;
            default:
                stepView.setBackgroundResource(R.mipmap.icon_guide_01_selected);
                ivLink01.setImageResource(R.mipmap.icon_guide_line_point_01);
                ivLink02.setImageResource(R.mipmap.icon_guide_line_point_no);
                break;
        }
    }

    /**
     * 当前控件为非选中状态
     * */
    private void setUnSelected(TextView stepView, int step){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stepView.getLayoutParams();
        // Unselected steps are 24dp square with a 2dp bottom margin, against 46dp with no margin
        // when selected.
        layoutParams.width = DisplayUtils.dp2px(24);
        layoutParams.height = DisplayUtils.dp2px(24);
        layoutParams.bottomMargin = DisplayUtils.dp2px(2);
        // The background image is removed and the step number is shown as text, so step 3 shows
        // "3". Link images are left as the selected step set them.
        stepView.setBackground(null);
        stepView.setText(String.valueOf(step));
    }
}

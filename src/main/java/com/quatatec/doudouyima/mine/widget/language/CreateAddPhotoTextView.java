package com.quatatec.doudouyima.mine.widget.language;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;

/**
 * 编辑我说的
 */
public class CreateAddPhotoTextView extends CreateAddTextView implements  View.OnClickListener {


    private View mViewTips;
    private View mViewInput;

    /**
     * Starts false, so taps are refused until enableView(true) is called.
     */
    private boolean mIsEnable = false;


    public CreateAddPhotoTextView(Context context) {
        super(context);
    }

    public CreateAddPhotoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_language_create_add_photo_text;
    }

    @Override
    protected void initView() {
        super.initView();
        mViewTips = findViewById(R.id.language_create_lay_photo_tips);
        mViewTips.setOnClickListener(this);
        mViewInput = findViewById(R.id.language_create_input_content);
        mViewInput.setOnClickListener(this);

        // The initial state is the tip, so the input stays hidden until the tip is tapped.
        showEditBefore();
    }

    @Override
    public LanguageTag getViewTag() {
        return LanguageTag.TEXT;
    }

    @Override
    public String getUploadData() {
        return super.getUploadData();
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    /**
     * After the parent's logic, the delete icon is forced hidden while the tip shows, so it never
     * appears before editing starts.
     */
    @Override
    protected void onKeyboardChange(boolean hide) {
        super.onKeyboardChange(hide);
        //设置图片后
        if (mViewTips.getVisibility() == VISIBLE) {
            mViewDelete.setVisibility(GONE);
        }

    }

    @Override
    protected void onEditFocusChange(boolean focus) {
        super.onEditFocusChange(focus);
        //设置图片后
        if (mViewTips.getVisibility() == VISIBLE) {
            mViewDelete.setVisibility(GONE);
        }
    }

    /**
     * Alpha 0.36 marks the tip as disabled. It returns this so calls can be chained.
     */
    public CreateAddPhotoTextView enableView(boolean enable) {
        if (enable) {
            mViewTips.setAlpha(1);
            mIsEnable = true;
        } else {
            mViewTips.setAlpha(0.36f);
            mIsEnable = false;
        }
        return this;
    }

    /**
     * Clearing the text throws away earlier input whenever the block resets.
     */
    public void showEditBefore() {
        mViewTips.setVisibility(View.VISIBLE);
        mViewDelete.setVisibility(View.GONE);
        //点立即编辑进入真正的编辑状态
        mViewInput.setVisibility(View.GONE);
        mEdtContent.setText("");
    }

    private void showEditIng() {
        mViewTips.setVisibility(GONE);
        mViewDelete.setVisibility(View.GONE);
        mViewInput.setVisibility(View.VISIBLE);

        // Opens the keyboard as the input appears.
        KeyboardUtils.showSoftInput(mEdtContent);
    }

    @Override
    public void onSureDelete() {
        // Resets the block instead of removing it, so it keeps its place in the list.
        showEditBefore();
    }

    @Override
    public void onClick(View view) {
        //未选择图片底部提示
        if (!mIsEnable){
            ToastUtils.showShort("请先选择图片");
            return;
        }
        // The parent handles its own view ids first; this class only adds the tip tap.
        super.onClick(view);
        if (mListener != null) {
            switch (view.getId()) {
                case R.id.language_create_lay_photo_tips:
                    //点立即编辑
                    showEditIng();
                    break;
                default:
                    break;
            }
        }
    }
}

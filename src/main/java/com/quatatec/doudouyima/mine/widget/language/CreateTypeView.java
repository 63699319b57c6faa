/*
 * Lets the user choose what kind of entry to add next (text, emotion or aside) and reports the
 * choice to the listener as a Type. The three options start dimmed and answer taps with a toast
 * until setEnableClick(true) is called. initView loads the avatar from a fixed image address.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;

public class CreateTypeView extends CreateBaseView implements View.OnClickListener {

    private TextView mTvAddText;
    private TextView mTvAddEmotion;
    private TextView mTvAddAside;

    /**
     * Gate for all three options; it stays false until it is enabled from outside.
     */
    private boolean mIsEnableClick = false;

    public CreateTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CreateTypeView(Context context) {
        this(context, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_language_create_type;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvAddText = findViewById(R.id.language_create_tv_text);
        mTvAddText.setOnClickListener(this);
        mTvAddEmotion = findViewById(R.id.language_create_tv_emotion);
        mTvAddEmotion.setOnClickListener(this);
        mTvAddAside = findViewById(R.id.language_create_tv_aside);
        mTvAddAside.setOnClickListener(this);
        setEnableClick(false);
        String avatar = "https://gss0.bdstatic.com/70cFfyinKgQIm2_p8IuM_a/daf/pic/item/bd3eb13533fa828b8dcede98f21f4134960a5adf.jpg";
        ImageLoader.displayCircleImage(avatar, mIvAvatar);
    }

    @Override
    public LanguageTag getViewTag() {
        return null;
    }

    @Override
    public String getUploadData() {
        return null;
    }

    public void setEnableClick(boolean enable){
        mIsEnableClick = enable;
        // Disabled options are drawn at 36% opacity; they still receive taps, which onClick turns
        // into a toast.
        mTvAddText.setAlpha(enable? 1f:0.36f);
        mTvAddEmotion.setAlpha(enable? 1f:0.36f);
        mTvAddAside.setAlpha(enable? 1f:0.36f);
    }

    @Override
    public void onSureDelete() {

    }

    @Override
    public void onClick(View v) {
        // The listener check comes before the enabled check, so with no listener even the toast is
        // skipped.
        if (DoubleClickUtils.isFastClick() || mListener == null)
            return;
        if (!mIsEnableClick){
            // The toast asks the user to choose chat content first.
            ToastUtils.showShort("请先选择聊天内容");
            return;
        }
        switch (v.getId()) {
            case R.id.language_create_tv_aside:
                //创建旁白
                mListener.onClickSelectType(Type.ASIDE);
                break;
            case R.id.language_create_tv_emotion:
                //创建表情
                mListener.onClickSelectType(Type.EMOTION);
                break;
            case R.id.language_create_tv_text:
                //创建文本
                mListener.onClickSelectType(Type.TEXT);
                break;
        }
    }

    /**
     * Kinds of entry passed to onClickSelectType.
     */
    public enum Type{
        TEXT,
        EMOTION,
        ASIDE
    }
}

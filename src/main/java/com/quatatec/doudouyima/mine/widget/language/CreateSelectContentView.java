/*
 * Shows the chat content picked for a new language entry. It starts as a select button, then shows
 * either an image (in the mood or love slot) or a line of text, together with a modify icon. Each
 * setData call and init leave exactly one content mode visible. Tapping the button, the modify
 * icon or the input area reports onClickSelectContent to the listener. The block uploads nothing
 * and has no tag, so getViewTag and getUploadData return null.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.doudouyima.R;

public class CreateSelectContentView extends CreateBaseView implements View.OnClickListener {

    private TextView mBtnSelect;
    private TextView mTvText;
    private ImageView mIvLove;
    private ImageView mIvMood;
    private ImageView mIvModify;

    public CreateSelectContentView(Context context) {
        super(context);
    }

    public CreateSelectContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_language_create_select_content;
    }

    @Override
    protected void initView() {
        super.initView();
        mBtnSelect = findViewById(R.id.language_create_content_tv);
        mBtnSelect.setOnClickListener(this);
        mTvText = findViewById(R.id.language_create_content_tv_text);
        mIvLove = findViewById(R.id.language_create_content_iv_love);
        mIvMood = findViewById(R.id.language_create_content_iv_mood);
        mIvModify = findViewById(R.id.language_create_iv_modify);
        mIvModify.setOnClickListener(this);
        findViewById(R.id.language_create_input_content).setOnClickListener(this);
    }

    @Override
    public LanguageTag getViewTag() {
        return null;
    }

    @Override
    public String getUploadData() {
        return null;
    }

    /**
     * When isMood is true, the url goes into the mood image; otherwise it goes into the love
     * image. The other image, the select button and the text are hidden, and the modify icon is
     * shown.
     */
    public void setData(boolean isMood, String url) {
        //设置已选内容
        if (isMood) {
            mIvMood.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(url, mIvMood);
            mIvLove.setVisibility(View.GONE);
        } else {
            mIvLove.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(url, mIvLove);
            mIvMood.setVisibility(View.GONE);
        }
        mBtnSelect.setVisibility(View.GONE);
        mTvText.setVisibility(View.GONE);
        mIvModify.setVisibility(View.VISIBLE);
    }

    /**
     * Text mode hides both images and the select button and shows the modify icon.
     */
    public void setData(String text) {
        //设置文本内容
        mTvText.setVisibility(View.VISIBLE);
        mTvText.setText(text);
        mBtnSelect.setVisibility(View.GONE);
        mIvMood.setVisibility(View.GONE);
        mIvLove.setVisibility(View.GONE);
        mIvModify.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the empty state, in which only the select button is visible.
     */
    public void init() {
        mBtnSelect.setVisibility(View.VISIBLE);
        mTvText.setVisibility(View.GONE);
        mIvMood.setVisibility(View.GONE);
        mIvLove.setVisibility(View.GONE);
        mIvModify.setVisibility(View.GONE);
    }

    /**
     * Confirming a delete does nothing for this block.
     */
    @Override
    public void onSureDelete() {

    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until a listener is set, and fast repeat taps are ignored.
        if (DoubleClickUtils.isFastClick() || mListener == null)
            return;
        switch (v.getId()) {
            // All three tap targets fall through to the same selection callback.
            case R.id.language_create_iv_modify:
            case R.id.language_create_content_tv:
            case R.id.language_create_input_content:
                //选择内容
                mListener.onClickSelectContent();
                break;
            default:
                break;
        }
    }

}

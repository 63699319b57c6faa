/*
 * Emoticon image block in the language-creation list, tagged IMAGE. showEmotionView stores the
 * path in the inherited mUploadData and shows it with rounded corners, and getUploadData returns
 * that same path. A tap on the image tells the listener, then opens a preview of just that image.
 * A tap on delete shows the inherited confirm dialog, and onSureDelete removes the block through
 * the listener.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.activity.PreviewDeleteImageActivity;

import java.util.ArrayList;

/**
 * 表情
 */
public class CreateAddEmotionView extends CreateBaseView  implements  View.OnClickListener {

    private ImageView mIvEmotion;
    private View mViewDelete;


    public CreateAddEmotionView(Context context) {
        super(context);
    }

    public CreateAddEmotionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_language_create_add_emotion;
    }

    @Override
    protected void initView() {
        super.initView();
        mIvEmotion = findViewById(R.id.language_create_iv_emotion);
        mIvEmotion.setOnClickListener(this);
        mViewDelete = findViewById(R.id.language_create_delete);
        mViewDelete.setOnClickListener(this);
    }

    @Override
    public LanguageTag getViewTag() {
        return LanguageTag.IMAGE;
    }

    @Override
    public String getUploadData() {
        return mUploadData;
    }

    /**
     * The path is stored before it is displayed, so upload and preview use the same value that is
     * shown.
     */
    public void showEmotionView(String imagePath){
        mUploadData = imagePath;
        // The last argument, 15, is the corner radius passed to the image loader.
        ImageLoader.displayRoundImage(imagePath, mIvEmotion, 15);
    }

    @Override
    public void onSureDelete() {
        //删除的当前view
        mListener.onClickRemoveView(this);
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps, and all taps while no listener is set, do nothing.
        if (!DoubleClickUtils.isFastClick() && mListener != null) {
            switch (view.getId()) {
                case R.id.language_create_delete:
                    showDeleteDialog();
                    break;
                // The listener is told first; the preview opens only when a path has been set.
                case R.id.language_create_iv_emotion:
                    if (mListener != null){
                        mListener.onClickPreviewImage(this);
                    }

                    //预览图片
                    if (!TextUtils.isEmpty(mUploadData)){
                        ArrayList<String> list = new ArrayList<>();
                        list.add(mUploadData);
                        // The preview takes a one-element list; the cast needs the context to be
                        // an Activity.
                        PreviewDeleteImageActivity.start((Activity) getContext(),
                                list,false,0);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Photo slot in the language-creation list, tagged IMAGE. It starts empty, showing an upload tip;
 * tapping the tip asks the listener to open the album. showPhotoView switches between the tip and
 * the image with its delete icon. It only changes the views: getUploadData and the preview read
 * the inherited mUploadData. A confirmed delete is reported to the listener with -1 rather than
 * removing the block here.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.activity.PreviewDeleteImageActivity;

import java.util.ArrayList;

/**
 * 设置照片提示后
 */
public class CreateAddPhotoView extends CreateBaseView
        implements View.OnClickListener {


    private ImageView mIvEmotion;
    private View mViewTips;
    private View mViewDelete;

    private TextView mTvUpTips;


    public CreateAddPhotoView(Context context) {
        super(context);
    }

    public CreateAddPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_language_create_add_photo;
    }

    @Override
    protected void initView() {
        super.initView();
        mViewTips = findViewById(R.id.language_create_lay_photo_tips);
        mViewTips.setOnClickListener(this);
        mIvEmotion = findViewById(R.id.language_create_iv_emotion);
        mIvEmotion.setOnClickListener(this);
        mViewDelete = findViewById(R.id.language_create_delete);
        mViewDelete.setOnClickListener(this);
        mTvUpTips = findViewById(R.id.language_create_tv_upload_tip);

        // A null path shows the empty state: tip visible, image and delete hidden.
        showPhotoView(null);
    }

    @Override
    public LanguageTag getViewTag() {
        return LanguageTag.IMAGE;
    }

    @Override
    public String getUploadData() {
        return mUploadData;
    }

    @Override
    public void onSureDelete() {
        // 回调下index
        if (mListener != null) {
            // Reports through onClickRemoveViewPhoto, not the plain removal callback the other
            // blocks use.
            mListener.onClickRemoveViewPhoto(this, -1);
        }
    }

    /**
     * Empty or null shows only the tip. Any other path loads the image with corner radius 15 and
     * shows both image and delete icon.
     */
    public void showPhotoView(String path) {
        //无照片 显示照片提示View  不显示 照片view，和删除icon
        if (TextUtils.isEmpty(path)) {
            mViewTips.setVisibility(View.VISIBLE);
            mIvEmotion.setVisibility(View.GONE);
            mViewDelete.setVisibility(View.GONE);
        } else {
            //有照片
            ImageLoader.displayRoundImage(path, mIvEmotion, 15);
            mViewTips.setVisibility(View.GONE);
            mIvEmotion.setVisibility(View.VISIBLE);
            mViewDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty name keeps the layout's default tip; for example, "Amy" gives "上传一张Amy的图片吧~".
     */
    public void showTips(String starName) {
        if (!TextUtils.isEmpty(starName)) {
            String tip = "上传一张%s的图片吧~";
            mTvUpTips.setText(String.format(tip, starName));
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps, and all taps while no listener is set, do nothing.
        if (!DoubleClickUtils.isFastClick() && mListener != null) {
            switch (view.getId()) {
                case R.id.language_create_lay_photo_tips:
                    // The listener gets this view along with the argument 1.
                    mListener.onClickOpenAlbum(this, 1);
                    break;
                case R.id.language_create_delete:
                    showDeleteDialog();
                    break;
                case R.id.language_create_iv_emotion:
                    if (mListener != null) {
                        mListener.onClickPreviewImage(this);
                    }

                    //预览图片
                    if (!TextUtils.isEmpty(mUploadData)) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(mUploadData);
                        PreviewDeleteImageActivity.start((Activity) getContext(),
                                list, false, 0);
                    }

                    break;
                default:
                    break;
            }
        }
    }
}

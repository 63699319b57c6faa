/*
 * Provides the shared base for the blocks of the language-creation screen: an optional avatar
 * image, the callback listener, and abstract hooks for upload text, tag and delete confirmation.
 * showDeleteDialog asks the user to confirm and passes a confirmation to the subclass through
 * onSureDelete. setListener stores a single CreateLanguageListener per block, and subclasses read
 * mListener and must cope with it still being null.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.module.mine.widget.BaseLinearLayoutView;

public abstract class CreateBaseView extends BaseLinearLayoutView {

    protected ImageView mIvAvatar;
    protected CreateLanguageListener mListener;
    /**
     * Holds the last value passed to saveUploadData.
     */
    protected String mUploadData;

    public CreateBaseView(Context context) {
        super(context);
    }

    public CreateBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        mIvAvatar = findViewById(R.id.language_create_iv_avatar);
        // The avatar is optional: layouts without it leave mIvAvatar null, and showAvatar then
        // does nothing.
        if (mIvAvatar != null) {
            mIvAvatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    //保存上传的数据
    public void saveUploadData(String uploadData) {
        mUploadData = uploadData;
    }

    public abstract String getUploadData();
    public abstract LanguageTag getViewTag();

    public void showAvatar(String avatar){
        if (mIvAvatar != null){
            // Asks ImageUtils for a 150-sized variant of the URL before loading it as a circular
            // image.
            avatar = ImageUtils.resizeImageUrl(avatar, 150);
            ImageLoader.displayCircleImage(avatar, mIvAvatar);
        }
    }

    protected void showDeleteDialog() {
        final Dialog popDialog = new Dialog(getContext(), R.style.BaseDialogTheme);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lanuage_delete, null);
        // Confirm runs the subclass hook before closing the dialog.
        view.findViewById(R.id.tv_dialog_sure).setOnClickListener(v -> {
            onSureDelete();
            popDialog.dismiss();
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> popDialog.dismiss());
        popDialog.setContentView(view);
        // The back key cancels the dialog; taps outside it do not.
        popDialog.setCancelable(true);
        popDialog.setCanceledOnTouchOutside(false);
        popDialog.show();
    }

    public abstract void onSureDelete();

    public void setListener(CreateLanguageListener listener) {
        mListener = listener;
    }

    /**
     * 创建语言回调
     */
    public interface CreateLanguageListener {
        //打开相册
        void onClickOpenAlbum(View view, int position);
        //移除view
        void onClickRemoveView(View view);
        //移除已上传的照片
        void onClickRemoveViewPhoto(View view, int position);
        //预览照片
        void onClickPreviewImage(View view);
        //选择创建内容
        void onClickSelectContent();
        //选择创建模式（文字，表情，旁白）
        void onClickSelectType(CreateTypeView.Type selectType);
    }

}

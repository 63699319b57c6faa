/*
 * Screen where the user picks an image as the idol's head picture, either by tapping an item in a
 * horizontal list or by choosing a local file. Tapping a list item marks only that item as
 * selected and opens PostAidouHeadSecondActivity with the item's URL. Choosing a file first asks
 * for storage permission and then starts ImageSelectorActivity, whose result arrives in
 * onActivityResult. There the file is size-checked, shown in the round preview and handed to the
 * presenter for upload. The presenter's success callback then opens the same second screen with
 * the uploaded file's name.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DialogUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.adapter.RandoAidouHeadAdapter;
import com.quatatec.doudouyima.module.chat.bean.AppConfigBean;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.RoleItemEntity;
import com.quatatec.doudouyima.module.chat.presenter.PostAidouHeadPresenter;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传爱豆头像
 */

public class PostAidouHeadActivity extends BaseAppActivity<PostAidouHeadActivity, PostAidouHeadPresenter> {

    /**
     * The view fields below are assigned directly by PostAidouHeadActivity_ViewBinding and set
     * back to null on unbind, so they cannot be private and must not be used after unbinding.
     */
    @BindView(R.id.x_recycle_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.image_camera)
    ImageView imageCamera;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.ll_image)
    RelativeLayout ll_image;
    @BindView(R.id.roundImageView_head)
    RoundedImageView roundedImageView;

    /**
     * Backing list for the adapter. onItemClick reads the clicked position's URL from this list,
     * so it has to stay in step with the adapter's own data.
     */
    private ArrayList<RoleItemEntity> arrayList;

    private RandoAidouHeadAdapter randoAidouHeadAdapter;

    /**
     * imageUrl holds the name returned by the last successful upload.
     */
    private String imageUrl, defaultImageUrl;
    private IdolBean.DataBean.ListBean selectIdou;


    @Override
    protected void initVariable(Intent intent) {
        randoAidouHeadAdapter = new RandoAidouHeadAdapter(getContext());
        arrayList = new ArrayList<>();
        // This is null when the starting intent carries no "selectIdou" extra.
        selectIdou = (IdolBean.DataBean.ListBean) intent.getSerializableExtra("selectIdou");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_post_aidou_head;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLeftButton(R.mipmap.icon_arrow_left_gray, view -> finish());
    }

    @Override
    protected void loadData() {
        // Starts the config request; the presenter answers through getSucessAppConfig.
        mPresenter.getAppConfig();
    }

    @Override
    protected void setListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(randoAidouHeadAdapter);
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Keeps a single selection: the tapped index is set true and every other index
                // false. For example, with three items and position 1, items 0 and 2 become false
                // and item 1 becomes true.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i == position) {
                        randoAidouHeadAdapter.getItemData(i).setSelect(true);
                    } else {
                        randoAidouHeadAdapter.getItemData(i).setSelect(false);
                    }
                }
                // Refreshes the whole list because any item's flag may have changed.
                randoAidouHeadAdapter.notifyDataSetChanged();
                Intent intent = new Intent(getContext(), PostAidouHeadSecondActivity.class);
                // Uses the same "imageurl" key as uploadImageSuccess, so the second screen
                // receives a list URL and an uploaded name in the same way.
                intent.putExtra("imageurl", arrayList.get(position).getUrl());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, final int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector opens only after the write-storage permission is granted; a denial
                // shows a dialog that points the user to the settings.
                AndPermission.with(getContext())
                        .runtime()
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .onGranted(permissions -> {
                            SelectConfig selectConfig = new SelectConfig();
                            selectConfig.setCropMode(false);//是否选择完图片后，直接调转到剪切图片的界面
                            selectConfig.setMaxNum(1);//图片最大选择限制
                            selectConfig.setCompress(true);
                            selectConfig.setCompressGif(false);
                            // The grant callback can run after the screen is gone, so the selector
                            // is started only while a context still exists.
                            if (getContext() == null) {
                                return;
                            }
                            // The selector's result comes back through onActivityResult.
                            ImageSelectorActivity.start(PostAidouHeadActivity.this, selectConfig);
                        })
                        .onDenied(permissions -> DialogUtils.showDialogToOpenSetting(PostAidouHeadActivity.this.getContext(), "前去设置打开文件读写权限"))
                        .start();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("aidou_head", "data" + resultCode + (data != null ? data.getStringArrayListExtra("intent_image_list") : null));
        // With no result intent there is nothing to read.
        if (data == null) {
            return;
        }
        String saveUrl = null;
        // For result code 777 the paths arrive under "intent_image_list", and only the first one
        // is used, which matches setMaxNum(1).
        if (resultCode == 777) {
            List<String> imagePathList = data.getStringArrayListExtra("intent_image_list");
            Log.e("aidou_image", "imagePathList" + (imagePathList != null ? imagePathList.size() : 0));
            // An empty or missing list changes nothing.
            if (imagePathList != null && imagePathList.size() > 0) {
                saveUrl = imagePathList.get(0);
                // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. A larger file shows a toast and
                // returns before any preview or upload; an empty path skips the size check.
                if (!TextUtils.isEmpty(saveUrl) && FileUtils.getFileSize(new File(saveUrl)) > 2 * 1024 * 1024) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
                // Replaces the camera placeholder with the round preview.
                imageCamera.setVisibility(View.GONE);
                roundedImageView.setVisibility(View.VISIBLE);
                // Clears every list item's selection so that no list item stays highlighted once a
                // local file is chosen; setData then redraws the list.
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setSelect(false);
                }
                randoAidouHeadAdapter.setData(arrayList);
                // Shows the local file at once, center-cropped and decoded as ARGB_8888, while the
                // upload runs.
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop())))
                        .load(new File(saveUrl)).centerCrop().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(roundedImageView);
                // On success the presenter calls uploadImageSuccess, which moves on to the second
                // screen.
                mPresenter.uploadImage(saveUrl);
            }
        } else if (resultCode == 778) {
            //裁剪完成页面
            saveUrl = data.getStringExtra(UCropImageActivity.SAVE_URL);
            // The cropped file path is read from UCropImageActivity.SAVE_URL and held to the same
            // 2,097,152-byte limit.
            if (!TextUtils.isEmpty(saveUrl) && FileUtils.getFileSize(new File(saveUrl)) > 2 * 1024 * 1024) {
                ToastUtils.showShort(getString(R.string.str_image_max_size));
                return;
            }
            // Clears the selections, previews and uploads as in the 777 branch, but keeps Glide's
            // default decode format.
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setSelect(false);
            }
            randoAidouHeadAdapter.setData(arrayList);
            Glide.with(mContext)
                    .setDefaultRequestOptions(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop())))
                    .load(new File(saveUrl)).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(roundedImageView);
            mPresenter.uploadImage(saveUrl);
        } else {
            // Any other result code is only logged.
            Log.d("aidou_head", "data" + data.getStringArrayListExtra("intent_image_list"));
        }
    }

    /**
     * The bean is not read; the callback only rebinds arrayList to the adapter.
     */
    public void getSucessAppConfig(AppConfigBean bean) {
        randoAidouHeadAdapter.setData(arrayList);
    }

    /**
     * A null result does nothing; otherwise the uploaded name is stored and passed on under
     * "imageurl".
     */
    public void uploadImageSuccess(UploadBean.DataBean dataBean) {
        if (dataBean != null) {
            imageUrl = dataBean.getName();
            Intent intent = new Intent(getContext(), PostAidouHeadSecondActivity.class);
            intent.putExtra("imageurl", imageUrl);
            startActivity(intent);
        }
    }
}

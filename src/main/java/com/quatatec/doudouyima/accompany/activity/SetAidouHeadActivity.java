/*
 * Lets the user pick a head image for an idol passed in under the extra "selectIdou", either from
 * the idol's reserve heads in a horizontal list or from a single photo chosen through the image
 * selector. Both paths write the chosen URL into the same bean with setHead and open
 * SetAidouHeadSecondActivity with it. A list tap forwards at once. A picked photo is previewed and
 * uploaded through the presenter, and it is forwarded only when uploadImageSuccess receives the
 * server's name for it.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.adapter.RandoAidouHeadAdapter;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.RoleItemEntity;
import com.quatatec.doudouyima.accompany.presenter.SetAidouHeadPresenter;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;

public class SetAidouHeadActivity extends BaseAppActivity<SetAidouHeadActivity, SetAidouHeadPresenter> {

    @BindView(R.id.x_recycle_view)
    XRecyclerView xRecyclerView;

    private RandoAidouHeadAdapter randoAidouHeadAdapter;
    /**
     * Backs the adapter once loadData fills it; tap handling reads URLs from it by position.
     */
    private ArrayList<RoleItemEntity> arrayList;
    /**
     * Received from the previous screen; both selection paths set its head and pass this same
     * object on.
     */
    private IdolBean.DataBean.ListBean selectIdou;
    @BindView(R.id.image_camera)
    ImageView imageCamera;

    @BindView(R.id.tv_head)
    TextView tvHead;
    /**
     * Set from the upload response name just before forwarding.
     */
    private String imageUrl;

    private String defaultImageUrl;
    @BindView(R.id.roundImageView_head)
    RoundedImageView roundedImageView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_aidou_head;
    }

    @Override
    protected void initVariable(Intent intent) {
        randoAidouHeadAdapter = new RandoAidouHeadAdapter(getContext());
        arrayList = new ArrayList<>();
        selectIdou = (IdolBean.DataBean.ListBean) intent.getSerializableExtra("selectIdou");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLeftButton(R.mipmap.icon_arrow_left_gray, view -> finish());
        // Without an idol nothing is shown here, and loadData also leaves the list empty.
        if (selectIdou != null) {
            roundedImageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(selectIdou.getHead()).into(roundedImageView);
            tvHead.setText("为" + selectIdou.getName() + "添加头像吧1/2");
        }

    }

    @Override
    protected void setListener() {
        LinearLayoutManager linearLayoutManagerTodayStudy = new LinearLayoutManager(getContext());
        linearLayoutManagerTodayStudy.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerView.setLayoutManager(linearLayoutManagerTodayStudy);
        xRecyclerView.setAdapter(randoAidouHeadAdapter);
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks only the tapped row as selected and clears every other one; the loop is
                // bounded by arrayList because that is the list handed to the adapter in loadData,
                // so both have the same size.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (position == i) {
                        randoAidouHeadAdapter.getItemData(i).setSelect(true);
                    } else {
                        randoAidouHeadAdapter.getItemData(i).setSelect(false);
                    }
                }
                randoAidouHeadAdapter.notifyDataSetChanged();

                // The tapped reserve URL becomes the head before forwarding, so the second screen
                // receives it without any upload.
                selectIdou.setHead(arrayList.get(position).getUrl());
                Intent intent = new Intent(getContext(), SetAidouHeadSecondActivity.class);
                intent.putExtra("selectIdou", selectIdou);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        imageCamera.setOnClickListener(view -> {
            // The selector opens only after write-storage permission is granted; a refusal shows a
            // dialog pointing to the settings.
            AndPermission.with(getContext())
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(permissions -> {

                // One image, no cropping, compressed output; GIFs are left uncompressed.
                SelectConfig config = new SelectConfig();
                config.setCropMode(false);
                config.setMaxNum(1);
                config.setCompress(true);
                config.setCompressGif(false);
                if (getContext() == null) return;
                ImageSelectorActivity.start(SetAidouHeadActivity.this, config);
            }).onDenied(permissions -> DialogUtils.showDialogToOpenSetting(getContext(), "前去设置打开文件读写权限")).start();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String cameraPath = null;
        if (data != null) {
            // 777: image selector result, 778: crop result
            if (resultCode == 777) {
                // Only the first returned path is used, which matches the limit of one image set
                // in the selector config.
                ArrayList<String> list = data.getStringArrayListExtra("intent_image_list");
                Log.e("sampleuser", "imagePathList" + (list == null ? 0 : list.size()));

                if (list != null && list.size() > 0) {
                    cameraPath = list.get(0);
                    if (FileUtils.getFileSize(new File(cameraPath)) > 2 * 1024 * 1024) {
                        ToastUtils.showShort(getString(R.string.str_image_max_size));
                        return;
                    }
                    imageCamera.setVisibility(View.GONE);
                    roundedImageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(new File(cameraPath))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(roundedImageView);
                    // Starts the upload; forwarding happens later in uploadImageSuccess, not here.
                    mPresenter.uploadImage(cameraPath);
                }
            } else if (resultCode == 778) {
                // A crop result only sets the path for the size check below; it is neither
                // previewed nor uploaded.
                cameraPath = data.getStringExtra(UCropImageActivity.SAVE_URL);
            }
            // Files over 2 MiB (2 * 1024 * 1024 = 2,097,152 bytes) trigger a toast. A picked file
            // over the limit is stopped above before it is shown or uploaded.
            if (!TextUtils.isEmpty(cameraPath)) {
                File imageFile = new File(cameraPath);
                if (FileUtils.getFileSize(imageFile) > 2 * 1024 * 1024) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                }
            }
        }
    }

    @Override
    protected void loadData() {
        if (selectIdou == null) return;
        // Reserve heads arrive as one comma-separated string; e.g. "a.png,b.png" gives two
        // unselected entries, and Java's split drops trailing empty pieces, so "a.png,b.png," also
        // gives two.
        String reserveHeads = selectIdou.getReserveHead();
        String[] sourceStrArray = reserveHeads.split(",");
        for (int i = 0; i < sourceStrArray.length; i++) {
            RoleItemEntity roleItemEntity = new RoleItemEntity();
            roleItemEntity.setSelect(false);
            roleItemEntity.setUrl(sourceStrArray[i]);
            arrayList.add(roleItemEntity);
        }
        randoAidouHeadAdapter.setData(arrayList);
    }

    /**
     * Receives the upload result; a null result leaves the screen as it is, and otherwise the
     * returned name becomes the head before forwarding.
     */
    public void uploadImageSuccess(UploadBean.DataBean data) {
        if (data != null) {
            imageUrl = data.getName();
            selectIdou.setHead(imageUrl);
            Intent intent = new Intent(getContext(), SetAidouHeadSecondActivity.class);
            intent.putExtra("selectIdou", selectIdou);
            startActivity(intent);
        }

    }
}

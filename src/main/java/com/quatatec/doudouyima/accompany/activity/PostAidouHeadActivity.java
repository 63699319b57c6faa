/*
 * Lets the user pick a head image from a horizontal list of default image URLs or from one of
 * their own photos. The presenter's app config call delivers a comma-separated URL string to
 * getSucessAppConfig, which fills arrayList and hands it to the adapter. Tapping a row marks only
 * that row selected and opens PostAidouHeadSecondActivity with its URL. The camera icon asks for
 * storage permission and opens the image selector for a single image. The returned file, if no
 * larger than 2 MB, is previewed and uploaded through the presenter. uploadImageSuccess then sends
 * the returned name to the same second screen.
 */
package com.quatatec.doudouyima.accompany.activity;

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
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.adapter.RandoAidouHeadAdapter;
import com.quatatec.doudouyima.accompany.bean.AppConfigBean;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.RoleItemEntity;
import com.quatatec.doudouyima.accompany.presenter.PostAidouHeadPresenter;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostAidouHeadActivity extends BaseAppActivity<PostAidouHeadActivity, PostAidouHeadPresenter> {
    @BindView(R.id.x_recycle_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.image_camera)
    ImageView imageCamera;

    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.roundImageView_head)
    RoundedImageView roundedImageView;

    private RandoAidouHeadAdapter randoAidouHeadAdapter;
    /**
     * Backing list for the head strip; the click handler indexes it by adapter position, so it
     * must stay the same list the adapter was given.
     */
    private ArrayList<RoleItemEntity> arrayList;
    private IdolBean.DataBean.ListBean selectIdou;
    private String defaultImageUrl;
    /**
     * Filled only by uploadImageSuccess from the upload result.
     */
    private String imageUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_post_aidou_head;
    }

    @Override
    protected void initVariable(Intent i) {
        randoAidouHeadAdapter = new RandoAidouHeadAdapter(getContext());
        arrayList = new ArrayList<>();
        // Null when the starting intent carries no such extra.
        selectIdou = (IdolBean.DataBean.ListBean) i.getSerializableExtra("selectIdou");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLeftButton(R.mipmap.icon_arrow_left_gray, view -> finish());
    }

    @Override
    protected void setListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so the default heads scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(randoAidouHeadAdapter);
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //这里设置数据的选中与否
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i == position) {
                        randoAidouHeadAdapter.getItemData(i).setSelect(true);
                    } else {
                        randoAidouHeadAdapter.getItemData(i).setSelect(false);
                    }
                }
                // A full refresh is needed because up to two rows change state: the new selection
                // and the old one.
                randoAidouHeadAdapter.notifyDataSetChanged();

                Intent intent = new Intent(getContext(), PostAidouHeadSecondActivity.class);
                // Passes the URL of the tapped entry, so this works only after getSucessAppConfig
                // has filled the list.
                intent.putExtra("imageurl", arrayList.get(position).getUrl());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        imageCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择相册
                AndPermission.with(getContext()).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE").onGranted(permissions -> {
                    SelectConfig selectConfig = new SelectConfig();
                    selectConfig.setCropMode(false);//是否开启裁剪
                    // One image at most, so only index 0 of the result list is read later.
                    selectConfig.setMaxNum(1);//最大选中数量
                    selectConfig.setCompress(true);//是否压缩
                    selectConfig.setCompressGif(false);//是否压缩gif
                    // Skips opening the selector if the context is gone by the time the permission
                    // callback runs.
                    if (getContext() == null) {
                        return;
                    }
                    ImageSelectorActivity.start(PostAidouHeadActivity.this, selectConfig);
                }).onDenied(permissions -> DialogUtils.showDialogToOpenSetting(getContext(), "前去设置打开文件读写权限")).start();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("liuahilong", "data" + resultCode + (data != null ? data.getStringArrayListExtra("intent_image_list") : null));
        if (data != null) {
            String path = null;
            // 777 is the selector's result code; the chosen paths arrive under
            // "intent_image_list".
            if (resultCode == 777) {
                List<String> imagePathList = data.getStringArrayListExtra("intent_image_list");
                Log.e("liuhailong", "imagePathList" + (imagePathList != null ? imagePathList.size() : 0));
                if (imagePathList != null && imagePathList.size() > 0) {
                    path = imagePathList.get(0);
                    // The limit is 2 × 1024 × 1024 = 2,097,152 bytes. A larger file shows a toast
                    // and returns before any preview or upload.
                    if (FileUtils.getFileSize(new File(path)) > 2 * 1024 * 1024) {
                        ToastUtils.showShort(getString(R.string.str_image_max_size));
                        return;
                    }
                    // Swaps the camera icon for a preview of the chosen image.
                    imageCamera.setVisibility(View.GONE);
                    roundedImageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(new File(path)).diskCacheStrategy(DiskCacheStrategy.ALL).into(roundedImageView);
                    // The upload result comes back through uploadImageSuccess.
                    mPresenter.uploadImage(path);
                }
            } else if (resultCode == 778) {
                // 778 carries a crop screen's saved path; for this case only the size check below
                // runs.
                path = data.getStringExtra(UCropImageActivity.SAVE_URL);
            } else {
                Log.d("liuahilong", "data" + data.getStringArrayListExtra("intent_image_list"));
            }
            // Applies the same 2 MB limit to whichever path was found. For a 777 result, that path
            // has already passed the same test.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                long fileSize = FileUtils.getFileSize(file);
                if (fileSize > 2 * 1024 * 1024) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
            }
        }
    }

    @Override
    protected void loadData() {
        // The config result arrives later in getSucessAppConfig.
        mPresenter.getAppConfig();
    }

    //获取默认的头像数据
    public void getSucessAppConfig(AppConfigBean.DataBean dataBean) {
        SPUtils.get("idol_head", dataBean.getIdol_head());
        // A null value returns and leaves the current list and adapter unchanged.
        if (dataBean.getIdol_head() == null) {
            return;
        }
        // For example, "a.png,b.png" yields two entries, both unselected. An empty string still
        // yields one entry with an empty URL.
        String[] array = dataBean.getIdol_head().split(",");
        // Clearing first keeps a repeated config call from adding duplicate heads.
        arrayList.clear();
        for (int i = 0; i < array.length; i++) {
            RoleItemEntity roleItemEntity = new RoleItemEntity();
            roleItemEntity.setSelect(false);
            roleItemEntity.setUrl(array[i]);
            arrayList.add(roleItemEntity);
        }
        // The adapter receives the same list instance that the click handler indexes.
        randoAidouHeadAdapter.setData(arrayList);
    }

    public void uploadImageSuccess(UploadBean.DataBean dataBean) {
        // A null result is ignored, so no screen opens.
        if (dataBean != null) {
            // The returned name is what gets passed on as the image URL.
            imageUrl = dataBean.getName();
            Intent intent = new Intent(getContext(), PostAidouHeadSecondActivity.class);
            intent.putExtra("imageurl", imageUrl);
            startActivity(intent);
        }
    }
}

/*
 * Lets the user pick a head picture for the idol record passed in as the "selectIdou" extra, then
 * hands that record on to SetAidouHeadSecondActivity. The picture comes from one of two paths. One
 * is a reserve head chosen from a horizontal list built from the record's comma-separated reserve
 * string. The other is an image picked from storage and uploaded through the presenter, which
 * answers via uploadImageSuccess. Both paths write the chosen URL into selectIdou's head, and the
 * next button refuses to proceed while that head is empty. Item clicks, onActivityResult and
 * uploadImageSuccess all share arrayList and selectIdou.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.RoleItemEntity;
import com.quatatec.doudouyima.module.chat.presenter.SetAidouHeadPresenter;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.module.mine.utils.TextViewUtil;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.MultipleStatusView;
import com.quatatec.unitionadaction.webview.utils.NewStatusBarUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetAidouHeadActivity extends BaseAppActivity<SetAidouHeadActivity, SetAidouHeadPresenter> {
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multiple_status_view;
    @BindView(R.id.ll_container2)
    RelativeLayout ll_container2;
    @BindView(R.id.x_recycle_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.image_camera)
    ImageView imageCamera;
    @BindView(R.id.image_next)
    ImageView image_next;
    @BindView(R.id.image_right)
    ImageView image_right;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    @BindView(R.id.ll_image)
    RelativeLayout ll_image;
    @BindView(R.id.roundImageView_head)
    RoundedImageView roundedImageView;
    private RandoAidouHeadAdapter randoAidouHeadAdapter;
    /**
     * The record being edited; its head field is what the next button checks and sends on, whole,
     * as the "selectIdou" extra.
     */
    private IdolBean.DataBean.ListBean selectIdou;
    /**
     * Reserve heads built in loadData; click positions index into it directly, so it must stay in
     * the same order as the adapter's data.
     */
    private ArrayList<RoleItemEntity> arrayList;
    private String defaultImageUrl;
    /**
     * Last URL reported by uploadImageSuccess, copied straight into selectIdou's head.
     */
    private String imageUrl;


    @Override
    protected void initVariable(Intent intent) {
        randoAidouHeadAdapter = new RandoAidouHeadAdapter(getContext());
        arrayList = new ArrayList<>();
        // The extra has to be present, since the next line dereferences it. The head is blanked so
        // that a head the record arrived with does not count as a choice on this screen.
        selectIdou = (IdolBean.DataBean.ListBean) intent.getSerializableExtra("selectIdou");
        selectIdou.setHead("");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Hides the base title bar and tints the status bar before filling the heading with the
        // idol's name.
        hideTitleBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏黑色字体
            NewStatusBarUtil.setLightStatusBar(getWindow(), false, true);
            NewStatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_86A6FF));
        }
        TextViewUtil.setTextDefalutBold(tvHead);
        if (selectIdou != null) {
            tvHead.setText("Hi 给" + selectIdou.getName() + "设置一个\n头像吧～");
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_aidou_head;
    }

    @Override
    protected void setListener() {
        // The reserve heads scroll sideways in a single row.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setAdapter(randoAidouHeadAdapter);
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onItemClick(View view, int position) {
                // Only the clicked position is flagged selected and every other flag is cleared,
                // so at most one reserve head is highlighted. For example, clicking position 2 of
                // 4 leaves false, false, true, false.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (position == i) {
                        randoAidouHeadAdapter.getItemData(i).setSelect(true);
                    } else {
                        randoAidouHeadAdapter.getItemData(i).setSelect(false);
                    }
                }
                image_next.setImageDrawable(getDrawable(R.mipmap.button_next));
                randoAidouHeadAdapter.notifyDataSetChanged();
                // The reserve URL becomes the head the next button passes on, replacing any head
                // set by an earlier upload.
                selectIdou.setHead(arrayList.get(position).getUrl());
                // Swaps the upload prompt and camera icon for the rounded preview, then loads the
                // same URL into it.
                roundedImageView.setVisibility(View.VISIBLE);
                tv_upload.setVisibility(View.GONE);
                imageCamera.setVisibility(View.GONE);
                ll_container2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(arrayList.get(position).getUrl()).into(roundedImageView);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击上传图片
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selector opens only after storage-write permission is granted; a denial
                // shows a dialog pointing the user to the settings screen instead.
                AndPermission.with(SetAidouHeadActivity.this.getContext()).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE").onGranted(permissions -> {
                    // Single compressed image with no cropping, so onActivityResult reads only
                    // index 0 of the returned list.
                    SelectConfig config = new SelectConfig();
                    config.setCropMode(false);
                    config.setMaxNum(1);
                    config.setCompress(true);
                    config.setCompressGif(false);
                    // Stops if the activity no longer has a context by the time the grant callback
                    // runs.
                    if (getContext() == null) {
                        return;
                    }
                    ImageSelectorActivity.start(SetAidouHeadActivity.this, config);
                }).onDenied(permissions -> {
                    DialogUtils.showDialogToOpenSetting(SetAidouHeadActivity.this.getContext(), "前去设置打开文件读写权限");
                }).start();
            }
        });

        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SetAidouHeadSecondActivity.class);
                intent.putExtra("selectIdou", selectIdou);
                // An empty head, as left by initVariable or while an upload is still pending,
                // shows a toast instead of moving on.
                if (!StringUtil.isEmpty(selectIdou.getHead())) {
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请选择头像或上传头头像");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> pathList = null;
        String imagePath = null;
        if (data != null) {
            if (resultCode == 777) {
                pathList = data.getStringArrayListExtra("intent_image_list");
                // A missing or empty list means nothing was picked, and the screen stays as it
                // was.
                if (pathList != null && pathList.size() > 0) {
                    imagePath = pathList.get(0);
                    // Size limit: 2 * 1024 * 1024 = 2,097,152 bytes. Larger images are not uploaded.
                    if (!TextUtils.isEmpty(imagePath) && FileUtils.getFileSize(new File(imagePath)) > 2 * 1024 * 1024) {
                        ToastUtils.showShort(getString(R.string.str_image_max_size));
                        return;
                    }
                    imageCamera.setVisibility(View.GONE);
                    roundedImageView.setVisibility(View.VISIBLE);
                    // Reserve selections are cleared so that only the uploaded picture appears
                    // chosen. selectIdou's head is cleared here; it stays empty until
                    // uploadImageSuccess runs.
                    for (int i = 0; i < arrayList.size(); i++) {
                        arrayList.get(i).setSelect(false);
                    }
                    selectIdou.setHead("");
                    // setData redraws the list with every flag now false.
                    randoAidouHeadAdapter.setData(arrayList);
                    tv_upload.setVisibility(View.GONE);
                    ll_container2.setVisibility(View.VISIBLE);
                    // The local file is previewed at once, before the upload has finished.
                    Glide.with(mContext).load(new File(imagePath)).diskCacheStrategy(DiskCacheStrategy.ALL).into(roundedImageView);
                    // 图片上传到服务器
                    multiple_status_view.showLoading();
                    // The presenter reports back through uploadImageSuccess, which sets the head
                    // and leaves the loading state.
                    mPresenter.uploadImage(imagePath);
                }
            } else if (resultCode == 778) {
                imagePath = data.getStringExtra(UCropImageActivity.SAVE_URL);
                if (!TextUtils.isEmpty(imagePath) && FileUtils.getFileSize(new File(imagePath)) > 2 * 1024 * 1024) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
                Glide.with(mContext).load(new File(imagePath)).diskCacheStrategy(DiskCacheStrategy.ALL).into(roundedImageView);
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setSelect(false);
                }
                selectIdou.setHead("");
                randoAidouHeadAdapter.setData(arrayList);
                mPresenter.uploadImage(imagePath);
            }
        }
    }

    @Override
    protected void loadData() {
        // Each comma-separated entry becomes one unselected item, in string order. For example,
        // "a.png,b.png" gives items at positions 0 and 1. String.split drops trailing empty
        // entries, so "a.png,b.png," also gives two items. An empty reserve string leaves the list
        // and adapter empty.
        if (!StringUtil.isEmpty(selectIdou.getReserveHead())) {
            String[] reserveHeads = selectIdou.getReserveHead().split(",");
            for (int i = 0; i < reserveHeads.length; i++) {
                RoleItemEntity roleItemEntity = new RoleItemEntity();
                roleItemEntity.setSelect(false);
                roleItemEntity.setUrl(reserveHeads[i]);
                arrayList.add(roleItemEntity);
            }
            randoAidouHeadAdapter.setData(arrayList);
        }
    }

    /**
     * The loading view is cleared whatever the result. Only a non-null response sets the head from
     * its name and activates the next button; with a null response the head stays empty and the
     * next button keeps refusing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void uploadImageSuccess(UploadBean.DataBean response) {
        multiple_status_view.showContent();
        if (null != response) {
            imageUrl = response.getName();
            selectIdou.setHead(imageUrl);
            image_next.setImageDrawable(getDrawable(R.mipmap.button_next));
        }
    }
}

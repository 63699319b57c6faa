/*
 * Screen where the user manages uploaded emoticon images for one idol, which arrives as the
 * intent's "data" extra. arrayList is the shared state: index 0 holds an empty bean that
 * UploadIconAdapter draws as the upload button, and the user's images follow it. loadData asks the
 * presenter for the first page, and getUserImages refills the list from a server reply. Tapping
 * the first tile opens the image picker; its result reaches onActivityResult, each picked file is
 * uploaded, and uploadImageSuccess appends the new tile. Tapping any other tile deletes that
 * image.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DialogUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.mine.adapter.UploadIconAdapter;
import com.quatatec.doudouyima.module.mine.bean.UploadFileBean;
import com.quatatec.doudouyima.module.mine.bean.UploadMoodIcon;
import com.quatatec.doudouyima.module.mine.presenter.UploadMoodIconActivity3Presenter;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//个人模块-上传明星表情包
public class UploadMoodIconActivity3 extends BaseAppActivity<UploadMoodIconActivity3, UploadMoodIconActivity3Presenter> {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * Read from SPUtils in initVariable and passed with the presenter requests; the casts assume
     * the stored values are Strings.
     */
    String token;
    private String deviceld;
    UploadIconAdapter uploadIconAdapter;
    /**
     * Backing list for uploadIconAdapter; the position from click callbacks is used directly as an
     * index into it.
     */
    ArrayList<UploadMoodIcon.DataBean.ListBean> arrayList;
    private IdolBean.DataBean.ListBean dataBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_3;
    }

    @Override
    protected void initVariable(Intent bundle) {

        uploadIconAdapter = new UploadIconAdapter(getContext());
        arrayList = new ArrayList<>();
        // Seeds the list with one empty bean so the upload tile appears at position 0 before any
        // server data arrives.
        UploadMoodIcon.DataBean.ListBean listBean = new UploadMoodIcon.DataBean.ListBean();
        arrayList.add(listBean);
        uploadIconAdapter.setData(arrayList);
        deviceld = (String) SPUtils.get("deviceld");
        token = (String) SPUtils.get("token");

        // The intent must carry this extra, because loadData and the upload calls read its idol id
        // without a null check.
        dataBean = (IdolBean.DataBean.ListBean) bundle.getSerializableExtra("data");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle("上传明星表情包", R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListener() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(uploadIconAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the upload placeholder. The picker starts only after storage
                // permission is granted, and a denial shows a dialog pointing to the settings
                // screen.
                if (position == 0) {
                    AndPermission.with(getContext()).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE").onGranted(data -> {
                        SelectConfig selectConfig = new SelectConfig();
                        selectConfig.setCropMode(false);//是否裁剪
                        selectConfig.setMaxNum(6);//最多6张
                        selectConfig.setCompress(true);
                        selectConfig.setCompressGif(false);//压缩gif
                        if (getContext() == null) {
                            return;
                        }
                        ImageSelectorActivity.start(UploadMoodIconActivity3.this, selectConfig);

                    }).onDenied(data -> {
                        DialogUtils.showDialogToOpenSetting(getContext(), "前去设置打开文件读写权限");
                    }).start();


                } else {
                    // The delete request goes out with the item's emoticon id, and the tile is
                    // removed from the list right away, without waiting for delUserImgSuccess.
                    mPresenter.delUserImg(token, arrayList.get(position).getEmoticonId() + "");

                    arrayList.remove(position);
                    uploadIconAdapter.setData(arrayList);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // Requests page 1 with 10 items for the idol passed in the intent.
        mPresenter.getUserImages(token, 1, 10, deviceld, dataBean.getIdolId() + "");

    }

    public void getUserImages(UploadMoodIcon.DataBean data) {


        // A null or empty reply leaves the current list untouched, so the placeholder and any
        // locally added images stay. Otherwise the list is rebuilt from scratch with a fresh
        // placeholder first.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            arrayList.clear();
            // keep the upload button at position 0
            arrayList.add(new UploadMoodIcon.DataBean.ListBean());
            arrayList.addAll(data.getList());
            uploadIconAdapter.setData(arrayList);
        }
    }

    public void delUserImgSuccess(String data) {


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {


            String imagePath = null;
            List<String> imagePathList;
            // Result code 777 carries a list of picked paths, and each one is uploaded with its
            // own presenter call; for example, three picked images produce three uploadMore calls.
            switch (resultCode) {

                //通知多图添加
                case 777:
                    imagePathList = data.getStringArrayListExtra("intent_image_list");

                    Log.e("UploadMoodIcon", "imagePathList" + imagePathList.size());

                    for (int i = 0; i < imagePathList.size(); i++) {
                        mPresenter.uploadMore(imagePathList.get(i), token, dataBean.getIdolId() + "");

                    }

                    break;
                //通知图片裁剪画面更新UI
                case 778:
                    // Only the crop result sets imagePath, so the size check below runs only for
                    // code 778.
                    imagePath = data.getStringExtra(UCropImageActivity.SAVE_URL);
                    break;

            }
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                long length = FileUtils.getFileSize(file);
                // The limit is 2 * 1024 * 1024 = 2,097,152 bytes; a larger file shows a toast and
                // returns.
                if (length > (2 * 1024 * 1024)) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
            }

        }

    }

    public void uploadImageSuccess(ArrayList<UploadFileBean.DataBean> dataBeans) {

        // Only the first entry of the response becomes a tile, and it is appended at the end of
        // the list, after the placeholder and the existing images.
        if (dataBeans != null && !dataBeans.isEmpty()) {
            UploadMoodIcon.DataBean.ListBean listBean = new UploadMoodIcon.DataBean.ListBean();
            listBean.setImgUrl(dataBeans.get(0).getImgUrl());
            listBean.setEmoticonId(dataBeans.get(0).getEmoticonId());
            arrayList.add(listBean);
            uploadIconAdapter.setData(arrayList);

        }
    }

}

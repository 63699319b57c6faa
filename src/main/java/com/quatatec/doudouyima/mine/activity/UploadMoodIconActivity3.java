/*
 * Manages one idol's uploaded sticker images in a four-column grid. Cell 0 is always an empty
 * placeholder that acts as the add button. Tapping it requests storage permission and opens the
 * image selector. Tapping any other cell asks the presenter to delete that sticker and removes it
 * locally at once. Images picked in the selector come back through onActivityResult, and each path
 * is uploaded with its own uploadMore call. uploadImageSuccess appends the returned sticker, and
 * getUserImages rebuilds the whole list with the placeholder in front. The idol comes from the
 * "data" extra set by UploadMoodIconActivity2, and loadData uses its id.
 */
package com.quatatec.doudouyima.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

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
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.mine.adapter.UploadIconAdapter;
import com.quatatec.doudouyima.mine.bean.UploadFileBean;
import com.quatatec.doudouyima.module.mine.bean.UploadMoodIcon;
import com.quatatec.doudouyima.mine.presenter.UploadMoodIconActivity3Presenter;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//上传明星表情包
public class UploadMoodIconActivity3 extends BaseAppActivity<UploadMoodIconActivity3, UploadMoodIconActivity3Presenter> {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    UploadIconAdapter uploadIconAdapter;
    ArrayList<UploadMoodIcon.DataBean.ListBean> arrayList;

    private IdolBean.DataBean.ListBean dataBean;

    private String deviceld;
    String token;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_3;
    }

    @Override
    protected void initVariable(Intent intent) {
        uploadIconAdapter = new UploadIconAdapter(getContext());
        arrayList = new ArrayList<>();
        // An empty ListBean fills index 0 as the add cell. The click handler treats position 0 as
        // "add", so every rebuild of arrayList must put this placeholder first.
        arrayList.add(new UploadMoodIcon.DataBean.ListBean());
        uploadIconAdapter.setData(arrayList);
        deviceld = (String) SPUtils.get("deviceld");
        token = (String) SPUtils.get("token");
        // This is the idol chosen on the previous screen. Both the fetch in loadData and every
        // upload use its getIdolId.
        dataBean = (IdolBean.DataBean.ListBean) intent.getSerializableExtra("data");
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
        // Four columns per row, so the placeholder plus three stickers fill the first row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(uploadIconAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                 // Position 0 is the placeholder cell. Every other position is an uploaded sticker
                 // that a tap deletes.
                 if(position == 0){
                      AndPermission.with(getContext()).runtime()
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(permissions -> {
                                    SelectConfig selectConfig = new SelectConfig();
                                    selectConfig.setCropMode(false);
                                    // Up to 6 images can be picked, with cropping off and
                                    // compression on, but GIFs are not compressed.
                                    selectConfig.setMaxNum(6);
                                    selectConfig.setCompress(true);
                                    selectConfig.setCompressGif(false);
                                    // The grant arrives in a callback. If the context is gone by
                                    // then, the selector is not opened.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    ImageSelectorActivity.start(UploadMoodIconActivity3.this, selectConfig);
                                }).onDenied(permissions -> DialogUtils.showDialogToOpenSetting(getContext(), "前去设置打开文件读写权限")).start();
                }else{
                    // The delete request is sent and the local item removed without waiting for
                    // delUserImgSuccess. For example, tapping position 2 removes the sticker at
                    // index 2, and the later stickers shift down by one.
                    mPresenter.delUserImg(token, arrayList.get(position).getEmoticonId() + "");
                    arrayList.remove(position);
                    uploadIconAdapter.setData(arrayList);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // The idol id is turned into a String by concatenation, with the fixed arguments 1 and 10.
        // The response is delivered to getUserImages.
        mPresenter.getUserImages(token, 1, 10, deviceld, dataBean.getIdolId() + "");
    }

    //查询用户上传明星表情包列表
    public void getUserImages(UploadMoodIcon.DataBean result) {
        if (result != null) {
            // The list is cleared, the placeholder re-added, then the server list appended. For
            // example, 3 returned stickers give 4 cells, with the add cell at index 0. A null
            // result leaves the grid unchanged.
            arrayList.clear();
            arrayList.add(new UploadMoodIcon.DataBean.ListBean());
            arrayList.addAll(result.getList());
            uploadIconAdapter.setData(arrayList);
        }
    }


    //删除用户上传明星表情包Success
    public void delUserImgSuccess(String result) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != data) {
            String path = null;
            // Result code 777 carries the picked paths under "intent_image_list". One uploadMore
            // call is made per path, so picking 3 images makes 3 requests and 3 separate success
            // callbacks.
            if (resultCode == 777) {
                List<String> imagePathList = data.getStringArrayListExtra("intent_image_list");
                Log.e("demo_dev", "imagePathList" + imagePathList.size());
                for(int i= 0;i<imagePathList.size();i++){
                    mPresenter.uploadMore(imagePathList.get(i), token, dataBean.getIdolId()+"");
                }
            } else if (resultCode == 778) {
                // Result code 778 carries a single saved image path from the crop screen. Only
                // this path reaches the size check below.
                path = data.getStringExtra(UCropImageActivity.SAVE_URL);
            }
            // path stays null in the 777 branch, so the size check applies only to the
            // single-image result.
            if (!TextUtils.isEmpty(path)) {
                File imageFile = new File(path);
                // 2 MB
                if (FileUtils.getFileSize(imageFile) > 2097152L) {
                    // A file above 2097152 bytes (2 × 1024 × 1024) only triggers the toast and
                    // stops here.
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
            }
        }
    }

    //多图上传Success
    public void uploadImageSuccess(ArrayList<UploadFileBean.DataBean> result) {
        // Only the first element of the response is read. Each uploadMore call sends one image, so
        // each success appends exactly one cell after the current last sticker.
        if (result != null) {
            UploadMoodIcon.DataBean.ListBean data = new UploadMoodIcon.DataBean.ListBean();
            data.setImgUrl(result.get(0).getImgUrl());
            data.setEmoticonId(result.get(0).getEmoticonId());
            arrayList.add(data);
            uploadIconAdapter.setData(arrayList);
        }
    }
}

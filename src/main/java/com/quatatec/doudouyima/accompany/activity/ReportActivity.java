/*
 * Feedback form that takes a reason text plus images, uploading each image as soon as it is picked
 * and submitting the comma-joined upload names. arrayList drives the horizontal strip and keeps an
 * add slot named "1" as its last entry. Tapping that slot opens the image selector once storage
 * permission is granted, and tapping another entry removes it. Picked images come back in
 * onActivityResult, are size-checked and uploaded through the presenter, and uploadImageSuccess
 * records each returned name. Submit sends those names and the text through setFeedback, and
 * feedbackSucess clears the form and closes the page.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.quatatec.doudouyima.accompany.presenter.ReportPresenter;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.recode.adpater.UploadAdapter;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 爱豆反馈页面
 */
public class ReportActivity extends BaseAppActivity<ReportActivity, ReportPresenter> {

    @BindView(R.id.x_recycle_view)
    XRecyclerView recyclerView;

    UploadAdapter uploadAdapter;
    /**
     * Strip entries: the name holds a local image path or "1" for the add slot, and the path holds
     * the upload name once it is known.
     */
    ArrayList<SymptomEntity> arrayList;
    @BindView(R.id.et_reason)
    EditText etReason;
    private String deviceld;
    private TextView tvCommit;
    /**
     * Upload names in the order the responses arrived; this is what submit sends.
     */
    ArrayList<String> uploadImageUrlArray;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        uploadAdapter = new UploadAdapter(getContext());
        arrayList = new ArrayList<>();
        // The page starts with only the add slot.
        arrayList.add(new SymptomEntity("1", false));
        uploadAdapter.setData(arrayList);
        deviceld = SPUtils.get("deviceld", "");
        uploadImageUrlArray = new ArrayList<>();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.report));
        setLeftButton(R.mipmap.icon_arrow_left_gray, target -> finish());
        // tvCommit is set only here, and setListener wires its submit click.
        tvCommit = setRightTitle(getResources().getString(R.string.submit), R.color.color_FF6588);
    }

    @Override
    protected void setListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(uploadAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selector limit fills the strip to four entries counting the add slot, e.g.
                // one image plus the slot gives 4 - 2 = 2, and a fresh page allows 3; it is
                // computed before the permission callback, which captures it.
                int unUploadCount = 4 - arrayList.size();
                if (arrayList.get(position).getName().equals("1")) {
                    // When storage permission is denied, a dialog points the user to the system
                    // settings instead of opening the selector.
                    AndPermission.with(getContext()).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE").onGranted(permissions -> {
                        SelectConfig selectConfig = new SelectConfig();
                        selectConfig.setCropMode(false);
                        selectConfig.setMaxNum(unUploadCount);
                        selectConfig.setCompress(true);
                        selectConfig.setCompressGif(false);
                        // The selector is not started when no context is available.
                        if (getContext() == null) {
                            return;
                        }
                        ImageSelectorActivity.start(ReportActivity.this, selectConfig);
                    }).onDenied(permissions -> DialogUtils.showDialogToOpenSetting(getContext(),
                            "前去设置打开文件读写权限")).start();
                } else {
                    // Tapping any entry other than the add slot removes that entry and the
                    // uploaded name it carries.
                    uploadImageUrlArray.remove(arrayList.remove(position).getPath());
                    uploadAdapter.setData(arrayList);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read at submit time rather than cached.
                String token = (String) SPUtils.get("token");
                String content = etReason.getText().toString();
                // 把url传到后台去
                StringBuffer picUrlBuffer = new StringBuffer();
                for (int i = 0; i < uploadImageUrlArray.size(); i++) {
                    if (i == 0) {
                        picUrlBuffer.append(uploadImageUrlArray.get(i));
                    } else {
                        picUrlBuffer.append(",");
                        picUrlBuffer.append(uploadImageUrlArray.get(i));
                    }
                }
                // Nothing is sent while no upload name exists, so feedback with text alone is
                // dropped without a message.
                if (content == null || picUrlBuffer.toString().length() == 0) {
                    return;
                }
                mPresenter.setFeedback(token, deviceld, picUrlBuffer.toString(), content, null, null, null);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Names are added in the order the upload responses arrive. Each is also kept on the entry of
     * the image it came from; an image removed before its upload finished has no entry left.
     */
    public void uploadImageSuccess(String path, UploadBean.DataBean data) {//图片上传成功返回
        for (SymptomEntity entity : arrayList) {
            // Takes the first entry with this local path that has no upload name yet, so a file
            // picked twice gets one name per entry.
            if (entity.getName().equals(path) && entity.getPath() == null) {
                entity.setPath(data.getName());
                uploadImageUrlArray.add(data.getName());
                return;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            String cropImagePath = null;
            // Result 777 carries the picked paths under "intent_image_list"; result 778 carries a
            // single crop path under SAVE_URL.
            if (resultCode == 777) {
                List<String> imagePathList = data.getStringArrayListExtra("intent_image_list");
                Log.e("ReportActivity", "imagePathList" + imagePathList.size());
                if (imagePathList != null && imagePathList.size() > 0) {
                    cropImagePath = imagePathList.get(0);
                }
                //****************************************remove last********************************************
                arrayList.remove(arrayList.size() - 1);
                for (int i = 0; i < imagePathList.size(); i++) {
                    // An image over the size limit gets a toast and is skipped; the rest are added
                    // and uploaded at once.
                    if (FileUtils.getFileSize(new File(imagePathList.get(i))) > 1024 * 1024 * 2) {
                        ToastUtils.showShort(getString(R.string.str_image_max_size));
                        continue;
                    }
                    arrayList.add(new SymptomEntity(imagePathList.get(i), false));
                    // Uploads by the same local path that uploadImageSuccess later matches entries
                    // on.
                    mPresenter.uploadImage(imagePathList.get(i));
                }
                arrayList.add(new SymptomEntity("1", false));
                uploadAdapter.setData(arrayList);
            } else if (resultCode == 778) {
                cropImagePath = data.getStringExtra(UCropImageActivity.SAVE_URL);
            }
            if (!TextUtils.isEmpty(cropImagePath)) {
                File file = new File(cropImagePath);
                // The limit is 1024 * 1024 * 2 = 2,097,152 bytes. A larger file shows a toast;
                // picked images over the limit are not added or uploaded.
                if (FileUtils.getFileSize(file) > 1024 * 1024 * 2) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
            }
        }
    }

    public void feedbackSucess(String data) {
        // A null result keeps the form; otherwise the text, names and strip are cleared before the
        // page finishes.
        if (data != null) {
            ToastUtils.showShort("提交成功");
            etReason.setText("");
            uploadImageUrlArray.clear();
            arrayList.clear();
            uploadAdapter.setData(arrayList);
            this.finish();
        }
    }
}

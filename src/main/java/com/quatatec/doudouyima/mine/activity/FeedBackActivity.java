/*
 * Collects feedback text, a QQ number or phone number, and images, then submits them through the
 * presenter. arrayList backs the horizontal image row and keeps a placeholder entry named "1" as
 * its last item, which acts as the add-image cell. Tapping the placeholder opens
 * ImageSelectorActivity once storage permission is granted; tapping any other entry removes it.
 * Each picked image of 2 MB or less is added to the row and uploaded at once. uploadImageSuccess
 * records the returned name both on that image's entry and in sucessArrayUrl. The submit button
 * joins those names with commas and sends them along with the text, the contacts, the stored token
 * and the device id. getSucessFeedBack then closes the screen.
 */
package com.quatatec.doudouyima.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.mine.presenter.FeedBackActivityPresenter;
import com.quatatec.doudouyima.recode.adpater.UploadAdapter;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseAppActivity<FeedBackActivity, FeedBackActivityPresenter> {


    @BindView(R.id.recycle_view)
    XRecyclerView recyclerView;

    /**
     * Not bound from the layout: initViews gets it from setRightTitle, and setListener attaches
     * the submit handler to it, so initViews must run first.
     */
    private TextView tvCommit;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_qq)
    EditText etQQ;
    @BindView(R.id.et_phone)
    EditText etPhone;
    ArrayList<SymptomEntity> arrayList; //图片上传得数据集合
    UploadAdapter uploadAdapter;
    ArrayList<String> sucessArrayUrl; //返回得url得集合
    private String deviceld;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        arrayList = new ArrayList<>();
        sucessArrayUrl = new ArrayList<>();
        uploadAdapter = new UploadAdapter(getContext());
        // The entry named "1" is the add-image placeholder. onItemClick tells it apart by that
        // name, and onActivityResult expects it to be the last entry.
        SymptomEntity symptomEntity = new SymptomEntity("1", false);
        arrayList.add(symptomEntity);
        uploadAdapter.setData(arrayList);
        // Read once here from stored preferences under the key "deviceld"; it is an empty string
        // when nothing was stored.
        deviceld = SPUtils.get("deviceld","");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        setCenterTitle("吐槽反馈", R.color.black);
        // The gray left arrow closes the screen without submitting anything.
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCommit = setRightTitle("提交", R.color.color_FF6588);
    }


    @Override
    protected void setListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so the selected images and the add cell sit in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(uploadAdapter);

        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // arrayList holds the images plus the placeholder, so canSize is 3 minus the
                // number of images already shown. With one image the list size is 2, and the
                // selector is allowed 2 more.
                int canSize = 4 - arrayList.size();
                if (arrayList.get(position).getName().equals("1")) {
                    AndPermission.with(getContext())  //调用方法获取读写手机相册权限
                            .runtime()
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .onGranted(permissions -> {
                                SelectConfig config = new SelectConfig();
                                config.setCropMode(false);
                                config.setMaxNum(canSize);
                                config.setCompress(true);
                                config.setCompressGif(false);
                                // The permission answer arrives later, and the screen may be gone
                                // by then; the selector is started only while a context remains.
                                if (getContext() == null) return;
                                ImageSelectorActivity.start(FeedBackActivity.this, config);
                            })
                            .onDenied(permissions -> DialogUtils.showDialogToOpenSetting(getContext(), "前去设置打开文件读写权限"))
                            .start();
                } else {
                    // Drops the tapped entry and its uploaded name, so a removed image is no
                    // longer sent with the feedback.
                    sucessArrayUrl.remove(arrayList.remove(position).getPath());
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
                String content = etContent.getText().toString();
                String qq = etQQ.getText().toString();
                String phone = etPhone.getText().toString();
                StringBuffer stringBuffer = new StringBuffer();
                // Joins the uploaded names with commas: names a and b become "a,b", and no names
                // give an empty string.
                for (int i = 0; i < sucessArrayUrl.size(); i++) {
                    if (i == 0) {
                        stringBuffer.append(sucessArrayUrl.get(i));
                    } else {
                        stringBuffer.append(",");
                        stringBuffer.append(sucessArrayUrl.get(i));
                    }
                }
                // Contact details are checked first, and either QQ or phone is required. After
                // that, either text or at least one uploaded image is required.
                if ((qq.length() == 0) && (phone.length() == 0)) {
                    ToastUtils.showShort("请填写qq或者手机联系方式");
                } else if (content.length() == 0 && sucessArrayUrl.size() == 0) {
                    ToastUtils.showShort("请填写描述或者上传图片");
                } else {
                    Log.e("DevLog","deviceId"+deviceld);
                    // The token is read from stored preferences at submit time, unlike the device
                    // id, which is read once in initVariable.
                    mPresenter.setFeedback(SPUtils.get("token", ""), deviceld, stringBuffer.toString(), content, null, qq, phone);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String filePath = null;
            // 777: images picked from the album, 778: cropped image
            if (resultCode == 777) {
                List<String> imagePathList = data.getStringArrayListExtra("intent_image_list");
                Log.e("DevLog", "imagePathList" + imagePathList.size());
                if (imagePathList != null && imagePathList.size() > 0) {
                    filePath = imagePathList.get(0);
                }
                // replace the trailing "add" placeholder with the picked images, then put it back
                arrayList.remove(arrayList.size() - 1);
                for (int i = 0; i < imagePathList.size(); i++) {
                    // Images over 2 MB are skipped: they are neither shown nor uploaded.
                    if (FileUtils.getFileSize(new File(imagePathList.get(i))) > 1024 * 1024 * 2) {
                        ToastUtils.showShort(getString(R.string.str_image_max_size));
                        continue;
                    }
                    // The new entry has no path yet; uploadImageSuccess fills it in when this
                    // upload returns.
                    arrayList.add(new SymptomEntity(imagePathList.get(i), false));
                    mPresenter.uploadImage(imagePathList.get(i));
                }
                arrayList.add(new SymptomEntity("1", false));
                uploadAdapter.setData(arrayList);
            } else if (resultCode == 778) {
                // A cropped image is only size-checked below; it is not added to the image row or
                // uploaded here.
                filePath = data.getStringExtra(UCropImageActivity.SAVE_URL);
            }
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // The limit is 1024 * 1024 * 2 = 2,097,152 bytes. Picked images were each checked
                // above; here filePath is the first picked image or the cropped one.
                if (FileUtils.getFileSize(file) > 1024 * 1024 * 2) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
            }
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Called once for each finished upload. The name is what the submit sends in its image list,
     * and is kept on the entry of the image it came from; an image removed before its upload
     * finished has no entry left.
     */
    public void uploadImageSuccess(String path, UploadBean.DataBean result) {
        for (SymptomEntity entity : arrayList) {
            // The null-path check means that if the same file was picked twice, each finished
            // upload fills the next entry still waiting, in list order.
            if (entity.getName().equals(path) && entity.getPath() == null) {
                entity.setPath(result.getName());
                sucessArrayUrl.add(result.getName());
                return;
            }
        }
    }

    public void getSucessFeedBack(String result) {
        // A null result keeps the form open, so the user can submit again.
        if (result != null) {
            ToastUtils.showShort("提交成功");
            finish();
        }
    }
}

/*
 * Collects a feedback text, a QQ number or phone number, and up to 4 images, and submits them
 * through FeedBackActivityPresenter. initVariable has to run before setListener, because it
 * creates arrayList with the placeholder row that the adapter and the row click handler read.
 * Tapping the placeholder opens ImageSelectorActivity for the free slots. The picked paths come
 * back in onActivityResult, where each is added as a row and uploaded, and uploadImageSuccess
 * later stores each server name on its row. The commit button joins those names and calls
 * setFeedback, and getSucessFeedBack closes the screen once the presenter reports a non-null
 * result.
 */
package com.quatatec.doudouyima.module.mine.activity;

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
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.module.mine.presenter.FeedBackActivityPresenter;
import com.quatatec.doudouyima.module.mine.utils.PhoneFormatCheckUtils;
import com.quatatec.doudouyima.module.record.adpater.UploadAdapter;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;
import com.quatatec.doudouyima.utils.StringUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Feedback screen that takes up to 4 images. arrayList backs the image row and holds a placeholder
 * named "1" at index 0 while fewer than 4 images are present. The server name of a finished upload
 * is kept on its own image's row (SymptomEntity path), and the names of the rows left are sent on
 * submit.
 */
public class FeedBackActivity extends BaseAppActivity<FeedBackActivity, FeedBackActivityPresenter> {

    @BindView(R.id.recycle_view)
    XRecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Not bound by the view binder: it is the right title view returned by setRightTitle in
     * initViews, so setListener needs initViews to have run first.
     */
    private TextView tvCommit;

    @BindView(R.id.et_qq)
    EditText etQQ;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Device id read once from preferences under the key "deviceld", with an empty string when
     * absent, and sent with every submission.
     */
    private String deviceld;

    UploadAdapter uploadAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void initVariable(Intent intent) {
        // The list is created here, before setListener reads it.
        arrayList = new ArrayList<SymptomEntity>();

        uploadAdapter = new UploadAdapter(getContext());
        // "1" marks the add-image placeholder item
        SymptomEntity symptomEntity = new SymptomEntity("1", false);
        arrayList.add(symptomEntity);
        uploadAdapter.setData(arrayList);

        deviceld = SPUtils.get("deviceld","");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {


        setCenterTitleBold(setCenterTitle("我要申诉", R.color.black));
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title text serves as the submit button, and its click handler is attached in
        // setListener.
        tvCommit = setRightTitle("提交", R.color.color_FF898A);
        tvCommit.setTextSize(15f);

    }

    @Override
    protected void loadData() {

    }

    /**
     * The same list instance handed to uploadAdapter. Image rows are named by local file path, and
     * the placeholder row is named "1"; each change is followed by setData so the row shows it.
     */
    ArrayList<SymptomEntity> arrayList;

    @Override
    protected void setListener() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(uploadAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Free slots plus the placeholder itself. With the placeholder and 2 images the
                // list holds 3 rows, so size = 4 - 3 + 1 = 2 more images may be picked; with only
                // the placeholder it is 4.
                int size = 4 - arrayList.size() + 1;
                if (arrayList.get(position).getName().equals("1")){
                    if (size > 0) {
                        // Storage permission is requested before the picker opens. On denial a
                        // dialog points the user to the settings, and the picker is not opened.
                        AndPermission.with(getContext()).runtime().permission(
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        ).onGranted(list -> {
                            SelectConfig config = new SelectConfig();
                            config.setCropMode(false);
                            // Caps the picker at the free slots computed above so the total stays
                            // at 4 images or fewer.
                            config.setMaxNum(size);
                            config.setCompress(true);
                            config.setCompressGif(false);
                            if (getContext() == null) {
                                return;
                            }
                            ImageSelectorActivity.start(FeedBackActivity.this, config);
                        }).onDenied(list -> DialogUtils.showDialogToOpenSetting(getContext(), "前去设置打开文件读写权限")).start();
                    }

                }else {
                    // The row carries its own uploaded name, so removing it drops that name.
                    arrayList.remove(position);
                    // Removing an image from a full list of 4 leaves 3 with no placeholder at
                    // index 0, so one is put back. When the placeholder is already there it is not
                    // added twice.
                    if (!arrayList.get(0).getName().equals("1")) {
                        SymptomEntity symptomEntity = new SymptomEntity("1", false);
                        arrayList.add(0, symptomEntity);
                    }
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
                // Uploaded names of the rows left are joined as "a,b,c", with no trailing comma.
                // No uploaded name yields an empty string.
                for (SymptomEntity entity : arrayList){
                    // Rows without a server name are skipped: the placeholder, and images whose
                    // upload has not finished yet.
                    if (entity.getPath() == null){
                        continue;
                    }
                    if (stringBuffer.length() > 0){
                        stringBuffer.append(",");
                    }
                    stringBuffer.append(entity.getPath());

                }
                // Checks run in order and stop at the first failure with a toast: a description is
                // present, then at least one of phone or QQ, then the phone format if a phone was
                // given. QQ alone is accepted without any format check.
                if (content.length() == 0){
                    ToastUtils.showShort("请填写描述");
                    return;
                }

                if ( StringUtil.isEmpty(phone) &&  StringUtil.isEmpty(qq)) {
                    ToastUtils.showShort("请填写联系方式");
                    return;
                }

                if (!StringUtil.isEmpty(phone) && !PhoneFormatCheckUtils.isChinaPhoneLegal(phone)){
                    ToastUtils.showShort("手机号不合法");
                    return;
                }



                    // A phone that passed isChinaPhoneLegal must also pass isPhoneLegal before the
                    // request is sent, and an empty phone skips both checks. The token is read
                    // from preferences with an empty default.
                    if (StringUtil.isEmpty(phone) || PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                        mPresenter.setFeedback(SPUtils.get("token", ""), deviceld, stringBuffer.toString(), content, null, qq, phone);

                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.phone_islegal));
                    }






            }
        });
    }

    /**
     * Called with the presenter's submit result. Only a non-null result closes the screen;
     * otherwise the form stays as it was.
     */
    public void getSucessFeedBack(String string){
        if (string!=null){
            ToastUtils.showShort("提交成功");
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            String headPortraitUrl = null;

            // 777 returns the picked image paths under "intent_image_list", and 778 returns a
            // single cropped image path.
            if (resultCode == 777){

                List<String> mSelectImagePathList;

                mSelectImagePathList = data.getStringArrayListExtra("intent_image_list");
                Log.e("devlog","imagePathList"+mSelectImagePathList.size());
                // Images over 2 MB are dropped here, so they are neither listed nor uploaded.
                for (int i = mSelectImagePathList.size() - 1; i >= 0; i--) {
                    if (FileUtils.getFileSize(new File(mSelectImagePathList.get(i))) > 2 * 1024 * 1024L) {
                        ToastUtils.showShort(getString(R.string.str_image_max_size));
                        mSelectImagePathList.remove(i);
                    }
                }
                if (mSelectImagePathList != null && mSelectImagePathList.size() > 0) {
                    headPortraitUrl = mSelectImagePathList.get(0);
                }
                // The placeholder at index 0 is dropped once the picked images fill the last slot.
                // Placeholder plus 2 images is 3 rows, and 2 picked make 5 > 4, so the list ends
                // as 4 images; with 1 picked the total is 4 and the placeholder stays.
                if(arrayList.size()+mSelectImagePathList.size()>4){
                    arrayList.remove(0);
                }

                for (int i = 0;i<mSelectImagePathList.size();i++){
                    SymptomEntity symptomEntity = new SymptomEntity(mSelectImagePathList.get(i), false);
                    arrayList.add(symptomEntity);
                    // Each path starts its own upload. Names reach uploadImageSuccess in
                    // completion order, each with its own path.
                    mPresenter.uploadImage(mSelectImagePathList.get(i));
                }
                uploadAdapter.setData(arrayList);

            } else if (resultCode == 778) {
                headPortraitUrl = data.getStringExtra(UCropImageActivity.SAVE_URL);
            }


            // Only one path is checked here, the first picked image or the cropped one. The return
            // only skips the rest of the method and changes no rows.
            if (!TextUtils.isEmpty(headPortraitUrl)) {
                File headPortrait = new File(headPortraitUrl);
                long headPortraitSize = FileUtils.getFileSize(headPortrait);
                // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. Picked images over it were
                // dropped above; a cropped image over it only shows a toast.
                long imageSizeLimit = 2 * 1024 * 1024L;
                if (headPortraitSize > imageSizeLimit) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }

            }
        }

    }


    /**
     * Keeps the server-side name of one finished upload on the row of the image it came from. An
     * image removed before its upload finished has no row left, so its name is not sent.
     */
    public void uploadImageSuccess(String path, UploadBean.DataBean dataBean){
        // The first row with this path and no name yet takes the name. If the same file sits in
        // two rows, two completions fill them one after the other, and a name with no such row is
        // dropped.
        for (SymptomEntity entity : arrayList) {
            if (entity.getName().equals(path) && entity.getPath() == null) {
                entity.setPath(dataBean.getName());
                return;
            }
        }
    }

}

/*
 * Presenter for the corpus-creation screen. It reads entered content from the CreateBaseView
 * children of a LinearLayout, loads the action list and star-friend details, uploads an image, and
 * submits either a corpus or a guard record. Every network result goes back to the
 * LanguageCreateActivity through mView callbacks. Three flags hold state between calls:
 * mIsUploadCreating lets only one corpus or guard submission run at a time, mIsGetAction blocks
 * repeat action-list requests, and mHasActionData records a successful load. A single lazily built
 * loading dialog is shown and dismissed around the requests.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.api.MessageApi;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.main.bean.ActionEntity;
import com.quatatec.doudouyima.main.bean.ImageFileEntity;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.mine.activity.LanguageCreateActivity;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.doudouyima.mine.widget.language.CreateBaseView;
import com.quatatec.doudouyima.mine.widget.language.LanguageTag;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LanguageCreatePresenter extends BasePresenter<LanguageCreateActivity> {

    // 是否已经提交创建语料
    private boolean mIsUploadCreating = false;

    // 是否正在请求表情列表接口，true时不再重复请求
    private boolean mIsGetAction = false;

    // 是否已经获取到表情列表
    private boolean mHasActionData = false;

    // 加载对话框
    private Dialog mLoadingDialog;

    /**
     * 获取内容布局中控件的所有内容值，各值后接标记值并以分号分隔
     */
    public String getViewDataByAll(LinearLayout contentLayout) {
        // Example: two children with data "hi" and "yo", tagged with values T1 and T2, produce
        // "hiT1;yoT2" once the trailing semicolon is removed. A child is skipped if it is not a
        // CreateBaseView, has a null tag, or has empty data. An empty layout returns "".
        StringBuilder sb = new StringBuilder();
        // 获取孩子控件总数
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // 获取指定索引的子控件
            View childAt = contentLayout.getChildAt(i);
            // Other child views in the layout, such as decorations, are ignored.
            if (childAt instanceof CreateBaseView) {
                CreateBaseView createBaseView = (CreateBaseView) childAt;
                if (createBaseView.getViewTag() != null) {
                    String uploadData = createBaseView.getUploadData();
                    if (!TextUtils.isEmpty(uploadData)) {
                        sb.append(uploadData);
                        sb.append(createBaseView.getViewTag().getValue());
                        sb.append(";");
                    }
                }
            }
        }
        // 删除最后一个分号
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取拥有指定标记的布局中控件的所有内容值，相同标记则返回集合中包含多个值
     */
    public List<String> getViewDataByViewTag(LinearLayout contentLayout, @NonNull LanguageTag tag) {
        List<String> resultList = new ArrayList<>();
        // 获取孩子控件总数
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // 获取指定索引的子控件
            View childAt = contentLayout.getChildAt(i);
            if (childAt instanceof CreateBaseView) {
                CreateBaseView createBaseView = (CreateBaseView) childAt;
                // Tags are compared by identity, which matches the same LanguageTag constant.
                // Matches are returned in layout order, and children with empty data are left out.
                if (createBaseView.getViewTag() == tag) {
                    String uploadData = createBaseView.getUploadData();
                    if (!TextUtils.isEmpty(uploadData)) {
                        resultList.add(uploadData);
                    }
                }
            }
        }
        // The list is never null; it is empty when nothing matches.
        return resultList;
    }

    /**
     * 获取语料中包含的标记类型数，空内容为0
     */
    public int getViewDataTypeCount(String allData) {
        int count = 0;
        if (!TextUtils.isEmpty(allData)) {
            // Each tag type is counted at most once however often its value appears. For example,
            // "aT1;bT1;cT2" gives 2 if T1 and T2 are the values of two different tags.
            for (LanguageTag languageTag : LanguageTag.values()) {
                if (allData.contains(languageTag.getValue())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 根据指定viewTag获取内容布局中第一个控件的内容值，没有则为null
     */
    public String getViewDataByViewTagFirst(LinearLayout contentLayout, @NonNull LanguageTag tag) {
        List<String> list = getViewDataByViewTag(contentLayout, tag);
        // The first match in layout order is returned.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取内容布局中最后一个内容控件的内容值，没有则为null
     */
    public String getViewDataByLastChildView(LinearLayout contentLayout) {
        int childCount = contentLayout.getChildCount();
        if (childCount > 0) {
            // The scan runs backwards from the last child, so it returns the bottom-most
            // CreateBaseView. Unlike the other getters, it ignores the tag, and empty or null data
            // is returned as is.
            for (int i = childCount - 1; i >= 0; i--) {
                View childAt = contentLayout.getChildAt(i);
                if (childAt instanceof CreateBaseView) {
                    return ((CreateBaseView) childAt).getUploadData();
                }
            }
        }
        return null;
    }

    /**
     * 根据用户id查询行为表情列表信息
     */
    public void getActionList() {
        // A call made while a request is still running is dropped, not queued.
        if (mIsGetAction) {
            return;
        }
        mIsGetAction = true;
        HttpHelper.execute(mView, EHttp.create(MessageApi.class).queryYcActionList(UserManager.getInstance().getCustomerId()),
                new ApiCallback<List<ActionEntity.DataBean>>() {
                    @Override
                    public void onFailure(ApiException exception, String code, String message) {
                        ToastUtils.showShort(message);
                        // The flag is cleared on failure so that a later call can retry.
                        mIsGetAction = false;
                    }

                    @Override
                    public void onSuccess(List<ActionEntity.DataBean> dataBean) {
                        // A null list leaves mHasActionData false and the view is not notified.
                        // The in-flight flag is still cleared below.
                        if (dataBean != null) {
                            mView.getActionListSuccess(dataBean);
                            mHasActionData = true;
                        }
                        mIsGetAction = false;
                    }
                });
    }

    /**
     * 判断是否已经获取到表情列表
     */
    public boolean hasActionData() {
        return mHasActionData;
    }

    /**
     * 获取星友详情信息
     */
    public void getStarFriendDetail(String doudouId, boolean isShowLoading) {
        // The dialog is only opened when asked for, but both callbacks hide it. Hiding is a no-op
        // when no dialog is showing.
        if (isShowLoading) {
            showLoading(true);
        }
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getStarFriendDetail(doudouId), new ApiCallback<UserListEntity>() {
            @Override
            public void onFailure(ApiException exception, String code, String message) {
                ToastUtils.showShort(message);
                showLoading(false);
            }

            @Override
            public void onSuccess(UserListEntity dataBean) {
                mView.getStarFriendDetailSuccess(dataBean);
                showLoading(false);
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadImage(final String imagePath) {
        File file = new File(imagePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The file is sent as image/png in a form part named "file", whatever its real format is.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), body);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        showLoading(true);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadImageFile(multipartBody), new ApiCallback<ImageFileEntity>() {
            @Override
            public void onFailure(ApiException exception, String code, String message) {
                ToastUtils.showShort(message);
                showLoading(false);
            }

            @Override
            public void onSuccess(ImageFileEntity dataBean) {
                // The local path goes back with the server result so the activity can pair the
                // uploaded entity with the image it picked.
                mView.uploadImageSuccess(dataBean, imagePath);
                showLoading(false);
            }
        });
    }

    /**
     * 提交语料上传接口
     */
    public void uploadCreateCorpus(String source, String behaviorImages, String starIdentity, String behaviorNoJson, String behaviorJson) {
        // This flag is shared with uploadCreateGuard. While either submission is running, both
        // methods return at once. Each callback clears the flag.
        if (mIsUploadCreating) {
            return;
        }
        mIsUploadCreating = true;
        showLoading(true);
        String customerId = UserManager.getInstance().getCustomerId();
        String composerUserId = UserManager.getInstance().getCustomerId();
        String composerUserCategory = "1";
        // Non-empty starIdentity gets a trailing semicolon. Null or empty values are passed on
        // unchanged.
        if (!TextUtils.isEmpty(starIdentity) && !starIdentity.endsWith(";")) {
            starIdentity = starIdentity + ";";
        }
        // Non-empty behavior strings are wrapped in semicolons on both sides. For example, "a;b"
        // becomes ";a;b;" and ";a;" stays as it is.
        if (!TextUtils.isEmpty(behaviorNoJson)) {
            if (!behaviorNoJson.startsWith(";")) {
                behaviorNoJson = ";" + behaviorNoJson;
            }
            if (!behaviorNoJson.endsWith(";")) {
                behaviorNoJson = behaviorNoJson + ";";
            }
        }
        if (!TextUtils.isEmpty(behaviorJson)) {
            if (!behaviorJson.startsWith(";")) {
                behaviorJson = ";" + behaviorJson;
            }
            if (!behaviorJson.endsWith(";")) {
                behaviorJson = behaviorJson + ";";
            }
        }
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadCreateCorpus(source, behaviorImages, starIdentity,
                behaviorNoJson, behaviorJson, customerId, composerUserId, composerUserCategory), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException exception, String code, String message) {
                ToastUtils.showShort(message);
                mIsUploadCreating = false;
                showLoading(false);
            }

            @Override
            public void onSuccess(Void dataBean) {
                mView.uploadCreateCorpusSuccess();
                mIsUploadCreating = false;
                showLoading(false);
            }
        });
    }

    /**
     * 提交守护信息上传接口
     */
    public void uploadCreateGuard(String starId, String albumUrl, String remark) {
        if (mIsUploadCreating) {
            return;
        }
        mIsUploadCreating = true;
        showLoading(true);
        // The map is serialized to a JSON body with Gson. albumUrl and remark are left out
        // entirely when empty, not sent as empty strings.
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("createBy", UserManager.getInstance().getCustomerId());
        bodyMap.put("albumSource", "3");
        bodyMap.put("starId", starId);
        if (!TextUtils.isEmpty(albumUrl)) {
            bodyMap.put("albumUrl", albumUrl);
        }
        if (!TextUtils.isEmpty(remark)) {
            bodyMap.put("remark", remark);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bodyMap));
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadCreateGuard(requestBody), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException exception, String code, String message) {
                ToastUtils.showShort(message);
                mIsUploadCreating = false;
                showLoading(false);
            }

            @Override
            public void onSuccess(Void dataBean) {
                mView.uploadCreateGuardSuccess();
                mIsUploadCreating = false;
                showLoading(false);
            }
        });
    }

    /**
     * 显示或隐藏加载对话框
     */
    private void showLoading(boolean show) {
        // Touching dialogs of a missing, finishing or destroyed activity is avoided, so a late
        // callback after the screen closes does nothing here.
        if (mView == null || mView.isFinishing() || mView.isDestroyed()) {
            return;
        }
        if (show) {
            // The dialog is built on first use and reused while it stays open.
            if (mLoadingDialog == null) {
                mLoadingDialog = DialogUtils.buildSystemLoadingDialog(mView);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } else {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                // The reference is dropped after dismissal, so the next show builds a fresh
                // dialog.
                mLoadingDialog = null;
            }
        }
    }
}

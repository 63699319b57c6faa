/*
 * Uploads a chosen head image for SetAidouHeadActivity through UserApi.upload. The view's
 * uploadImageSuccess is the one callback for both outcomes. It receives the upload result on
 * success, and null on failure after a failure toast.
 */
package com.quatatec.doudouyima.module.chat.presenter;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.SetAidouHeadActivity;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetAidouHeadPresenter extends BasePresenter<SetAidouHeadActivity> {
    final private String TAG = getClass().getSimpleName();

    /**
     * This is the same multipart upload as in the other presenters: part "file", always labelled
     * image/png, multipart/form-data body.
     */
    public void uploadImage(String filePath){
        File file = new File(filePath);
        // The fully qualified okhttp3 names point to the same classes that are also imported, so
        // the short names would behave the same.
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        // The part's file name is File.getName() of the given path, for example "/x/head.jpg" is
        // sent as "head.jpg", while the type stays image/png.
        builder.addFormDataPart("file",file.getName(),requestFile);
        builder.setType(okhttp3.MultipartBody.FORM);
        okhttp3.MultipartBody body = builder.build();
        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(body), new ApiCallback<UploadBean.DataBean>() {
            // @RequiresApi only tells lint that this callback needs API level 21 (Lollipop) or
            // higher. It adds no check at runtime.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(UploadBean.DataBean s) {
                mView.uploadImageSuccess(s);
            }

            // Failed uploads are logged and shown to the user; the view leaves its loading state.
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                ToastUtils.showShort("上传失败");
                // The failure path reuses the success callback with null, so uploadImageSuccess
                // must handle a null argument.
                mView.uploadImageSuccess(null);
            }
        });
    }

}

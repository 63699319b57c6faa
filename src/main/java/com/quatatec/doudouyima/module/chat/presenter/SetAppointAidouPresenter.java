/*
 * Issues the network calls behind the screen that configures one idol: deleting it, updating its
 * profile, uploading a picture and fetching a list of labels. Each method builds a UserApi request
 * through EHttp.create and hands it, the view held in mView and an ApiCallback to
 * HttpHelper.execute. Only uploadImage and getList pass results back to the view, through
 * uploadImageSuccess and getListSucess. A successful delete shows a toast instead. Failures are
 * logged, except for uploads, where the error message is shown to the user.
 */
package com.quatatec.doudouyima.module.chat.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.SetAppointAidouActivity;
import com.quatatec.doudouyima.module.chat.bean.IdoInfo;
import com.quatatec.doudouyima.module.mine.bean.LableBean;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetAppointAidouPresenter extends BasePresenter<SetAppointAidouActivity> {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Asks the server to remove the idol with idolId, sending token and deviceId with it; the
     * returned string is never read, and success is only confirmed to the user by a toast.
     */
    public void delIdol(String idolId,String token,String deviceId) {

        HttpHelper.execute(mView, EHttp.create(UserApi.class)
                        .delIdol(idolId, token, deviceId),
                new ApiCallback<String>() {
                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // The view is not told about the failure, so the screen gets no signal
                        // that the delete did not happen.
                        Log.e(TAG, "code" + code + "message" + msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess result size");
                        ToastUtils.showShort("删除成功");
                    }


                });
    }


    /**
     * Passes every field of idoInfo as a separate argument to the update request. idoInfo itself
     * must not be null, because each getter is called on it, and any field the bean leaves null is
     * sent as null.
     */
    public void updateIdolInfo(IdoInfo idoInfo) {
        String token = null;
        Integer idolId = null;
        String head = null;
        String nick = null;
        Integer gender = null;
        Integer age = null;
        String relation = null;
        String callHim = null;
        String callMe = null;
        String features = null;
        String deviceId = null;
        if (idoInfo.getToken() != null) {
            token = idoInfo.getToken();
        }
        if (idoInfo.getIdolId() != null) {
            idolId = idoInfo.getIdolId();
        }
        if (idoInfo.getHead() != null) {
            head = idoInfo.getHead();
        }
        if (idoInfo.getNick() != null) {
            nick = idoInfo.getNick();
        }
        if (idoInfo.getGender() != null) {
            gender = idoInfo.getGender();
        }
        if (idoInfo.getAge() != null) {
            age = idoInfo.getAge();
        }
        if (idoInfo.getRelation() != null) {
            relation = idoInfo.getRelation();
        }
        if (idoInfo.getCallHim() != null) {
            callHim = idoInfo.getCallHim();
        }
        if (idoInfo.getCallMe() != null) {
            callMe = idoInfo.getCallMe();
        }
        if (idoInfo.getDeviceld() != null) {
            deviceId = idoInfo.getDeviceld();
        }
        if (idoInfo.getFeatures() != null) {
            features = idoInfo.getFeatures();
        }
        // Arguments are positional and features comes before deviceId, the reverse of the local
        // declarations above, so any reordering has to follow the UserApi.updateIdolInfo parameter
        // list.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).updateIdolInfo(token, idolId, head, nick,
                gender, age, relation, callHim, callMe, features, deviceId), new ApiCallback<IdoInfo>() {
            @Override
            public void onFailure(ApiException e, String code, String msg) {
                Log.e(TAG, "code" + code + "message" + msg);
            }

            // The returned IdoInfo is ignored and the view is not notified, so callers see no
            // confirmation of the update.
            @Override
            public void onSuccess(IdoInfo result) {
                Log.e(TAG, "onSuccess result size");

            }
        });
    }


    /**
     * Sends the file as a multipart form with a single part named "file", using the last path
     * segment as the filename; for example, "/sdcard/a/pic.jpg" is sent as "pic.jpg". The body is
     * always declared as image/png, whatever the file's extension.
     */
    public void uploadImage(String filePath) {
        File file = new File(filePath);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), body);

        // FORM makes the request multipart/form-data, which the named form part needs.
        builder.setType(MultipartBody.FORM);
        MultipartBody build = builder.build();


        HttpHelper.execute(mView, EHttp.create(UserApi.class)
                        .upload(build),
                new ApiCallback<UploadBean.DataBean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // The server's error message goes straight to the user.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onSuccess(UploadBean.DataBean result) {
                        mView.uploadImageSuccess(result);
                    }
                });
    }

    /**
     * Takes no arguments and forwards the returned label data to the view; a failure is only
     * logged.
     */
    public void getList() {
        HttpHelper.execute(mView, EHttp.create(UserApi.class)
                        .getList(),
                new ApiCallback<LableBean.DataBean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        Log.e(TAG, "code" + code + "message" + msg);
                    }

                    @Override
                    public void onSuccess(LableBean.DataBean result) {
                        Log.e(TAG, "onSuccess result" + result);
                        mView.getListSucess(result);
                    }
                });
    }


}

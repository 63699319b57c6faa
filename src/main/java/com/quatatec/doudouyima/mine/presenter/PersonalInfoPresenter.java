/*
 * Drives the personal-info screen's edits of avatar, nickname and birthday, each ending in a
 * profile update request to the server. The nickname and birthday come from dialogs built here,
 * and their confirm actions call the private save methods. The avatar path first uploads the image
 * file, then sends the returned URL in a profile update. Every update reads the cached UserBean
 * from UserManager, replaces one field and passes the rest unchanged. Only after the server
 * succeeds are the view and the cache updated; failures show the server's message as a toast.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.Manifest;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DateUtils;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.main.bean.ImageFileEntity;
import com.quatatec.doudouyima.mine.activity.PersonalInfoActivity;
import com.quatatec.doudouyima.module.mine.bean.UserBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoActivity> {


    /**
     * Asks for the storage write permission at runtime before opening the image picker; nothing
     * opens until the user answers the request.
     */
    public void openAlbum(){
        AndPermission.with(mView).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                SelectConfig selectConfig=new SelectConfig();
                selectConfig.setCropMode(true);  //是否裁剪
                ImageSelectorActivity.start(mView,selectConfig);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // On refusal the user gets a dialog pointing to the app settings, since the picker
                // cannot open without the permission.
                DialogUtils.showDialogToOpenSetting(mView,mView.getResources().getString(R.string.str_open_store_permission));
            }
        }).start();
    }

    /**
     * Builds a one-off input dialog prefilled with the current name; confirming with text saves it
     * to the server, while the neutral button only closes the dialog.
     */
    public void showEditNickNameDialog(String nickName) {
        Dialog editTextDialog=new Dialog(mView, R.style.edit_text_dialog);
        View dialogView= LayoutInflater.from(mView).inflate(R.layout.dialog_edit_nick_name,null);
        EditText nickNameEt=dialogView.findViewById(R.id.nick_name_et);
        dialogView.findViewById(R.id.btn_neutral).setOnClickListener(v->{
            editTextDialog.dismiss();
        });

        dialogView.findViewById(R.id.btn_positive).setOnClickListener(v->{
            // The dialog closes before the input is checked, so an empty entry also closes it and
            // only shows a toast; the user must reopen the dialog to retry.
            editTextDialog.dismiss();

            String inputNickName=nickNameEt.getText().toString();

            if (TextUtils.isEmpty(inputNickName)){
                ToastUtils.showShort("请输入昵称");
            }else {
                saveNickNameToServer(inputNickName);
            }
        });

        //弹出键盘
        nickNameEt.setFocusable(true);
        nickNameEt.setFocusableInTouchMode(true);
        // Focus is requested before the dialog is shown so the field is the active input when it
        // appears.
        nickNameEt.requestFocus();

        if (!TextUtils.isEmpty(nickName)){
            nickNameEt.setText(nickName);
            // The cursor goes to the end of the prefilled name but never past position 15; e.g. a
            // 20-character name puts it at 15, a 6-character name at 6.
            int length=nickName.length();
            if (length>15){
                length=15;
            }
            nickNameEt.setSelection(length);
        }

        editTextDialog.setContentView(dialogView);
        editTextDialog.setCancelable(true);
        // The back key closes the dialog but a tap outside it does not, so a stray touch cannot
        // discard typed text.
        editTextDialog.setCanceledOnTouchOutside(false);
        editTextDialog.show();
    }

    /**
     * Opens a year-month-day picker that starts at the stored birthday, is limited to 1900-01-01
     * through today, and saves the chosen date.
     */
    public void showSelectBirthDayDialog(String oriBirthday) {
        String splitLabel = "/";
        int legitimateAge = 18;//合法用户年龄
        Calendar selectedDate = Calendar.getInstance();
        // With no stored value, or one lacking the slash separator, the picker starts at
        // 2000-01-01 (Calendar months are zero-based, so 0 is January).
        if (TextUtils.isEmpty(oriBirthday) || !oriBirthday.contains(splitLabel)) {
            selectedDate.set(2000, 0, 1);
        } else {
            // A value is used only if it has at least three parts; e.g. "2000/05" has two, so the
            // picker keeps today's date. A non-numeric part makes Integer.valueOf throw.
            if (oriBirthday.split(splitLabel).length > 2) {
                String[] original = oriBirthday.split(splitLabel);
                int oriYear = Integer.valueOf(original[0]);
                // "1995/07/20" becomes month 6 here, because Calendar counts January as 0.
                int oriMonth = Integer.valueOf(original[1]) - 1;
                int oriDay = Integer.valueOf(original[2]);
                selectedDate.set(oriYear, oriMonth, oriDay);
            }
        }
        //起始日期
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(mView, (date, v) -> {//选中事件回调
            DateUtils.getAgeByBirthday(date);

            // The yyyy/MM/dd pattern matches the slash parsing above, so a saved date reopens the
            // picker on the same day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            String format = dateFormat.format(date);

            // 保存选择的出生日期
            saveBirthdayToServer(format);
        })
                .setLineSpacingMultiplier(2.4f)//设置spacingMultiple值
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleText("选择出生年月")
                .setSubmitText("确定")
                .setTitleColor(mView.getResources().getColor(R.color.color_262626))
                .setSubmitColor(mView.getResources().getColor(R.color.color_FFA93D))
                .setCancelColor(mView.getResources().getColor(R.color.color_9903081A))
                .setSubCalSize(16)
                .setContentTextSize(16)
                .setTitleSize(18)
                .setLabel("", "月", "日", "", "", "")
                .setRangDate(startDate, Calendar.getInstance())
                .setDate(selectedDate)
                .build();
        pvTime.show();

    }

    /**
     * 上传头像到服务器
     * @param imagePath
     */
    public void uploadAvatarToServer(String imagePath) {
        // Checks the file size, posts the file as a multipart form, then sends the returned URL in
        // a profile update; one loading dialog covers both requests.
        File imageFile=new File(imagePath);
        // 2097152 bytes is 2 × 1024 × 1024, so files over 2 MiB are refused before any request is
        // made.
        if (FileUtils.getFileSize(imageFile)>2097152L){
            ToastUtils.showShort(mView.getString(R.string.str_image_max_size));
            return;
        }

        MultipartBody.Builder builder=new MultipartBody.Builder();
        // The part is always declared as image/png, whatever the file's real format.
        RequestBody imageBody=RequestBody.create(MediaType.parse("image/png"),imageFile);
        builder.addFormDataPart("file", imageFile.getName(),imageBody);
        //设置类型，类型为表单
        builder.setType(MultipartBody.FORM);
        //生成表单
        MultipartBody multipartBody = builder.build();

        // Every terminal path below dismisses this dialog: either failure, a null upload result,
        // or the final success.
        Dialog loadingDialog=DialogUtils.buildSystemLoadingDialog(mView);
        loadingDialog.show();
        //上传头像到后台
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadImageFile(multipartBody), new ApiCallback<ImageFileEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ImageFileEntity result) {
                // A null upload result ends the flow with the dialog closed and no profile change.
                if (result!=null){
                    //修改用户头像

                    UserBean userBean=UserManager.getInstance().getUserInfo();
                    // Nickname, gender and birthday come from the cached bean, so only the avatar
                    // URL differs from the stored profile.
                    HttpHelper.execute(mView, EHttp.create(UserApi.class).modifyUserInfo(UserManager.getInstance().getCustomerId(), userBean.getNickName(),result.getFileUrl(),
                            userBean.getGender(),userBean.getBirthday()), new ApiCallback<Object>() {
                        @Override
                        public void onFailure(ApiException e, String code, String message) {
                            ToastUtils.showShort(message);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            //修改本地用户信息
                            mView.setAvatarUrlToView(imagePath);
                            mView.setAvatarUrlToView(result.getFileUrl());
                            //本地缓存用户信息
                            userBean.setAvatarUrl(result.getFileUrl());
                            // The cache is written only after the server accepts the change, so it
                            // stays in step with the server; the portrait event that follows lets
                            // other screens refresh.
                            UserManager.getInstance().saveUserInfo(userBean);
                            //通知用户信息刷新
                            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_MODIFY_PORTRAIT_SUCCESS));
                            loadingDialog.dismiss();
                        }
                    });
                }else {
                    loadingDialog.dismiss();
                }

            }
        });
    }

    /**
     * 保存用户昵称到服务器 并修改显示
     * @param nickName
     */
    private void saveNickNameToServer(String nickName) {

        // The other profile fields are sent from the cached bean, so the request changes only the
        // nickname.
        UserBean userBean=UserManager.getInstance().getUserInfo();
        HttpHelper.execute(mView, EHttp.create(UserApi.class).modifyUserInfo(UserManager.getInstance().getCustomerId(), nickName,userBean.getAvatarUrl(),
                userBean.getGender(),userBean.getBirthday()), new ApiCallback<Object>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(Object o) {
                //修改本地用户信息
                mView.setNickNameToView(nickName);
                //本地缓存用户信息
                userBean.setNickName(nickName);
                // After the cache write, the name is also stored under its own preferences key,
                // apart from the cached bean.
                UserManager.getInstance().saveUserInfo(userBean);
                //保存选择的用户昵称
                SPUtils.put("sp_last_login_user_nick",nickName);
            }
        });
    }

    /**
     * 保存出生日期到服务器 并修改显示
     * @param birthDay
     */
    private void saveBirthdayToServer(String birthDay) {

        // Follows the same pattern as the nickname save: the cached fields plus the new birthday
        // string, in the yyyy/MM/dd form the picker produces.
        UserBean userBean=UserManager.getInstance().getUserInfo();
        HttpHelper.execute(mView, EHttp.create(UserApi.class).modifyUserInfo(UserManager.getInstance().getCustomerId(), userBean.getNickName(),userBean.getAvatarUrl(),
                userBean.getGender(),birthDay), new ApiCallback<Object>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(Object o) {
                //修改本地用户信息
                mView.setBirthDayToView(birthDay);
                //本地缓存用户信息
                userBean.setBirthday(birthDay);
                // On failure nothing local changes, so the view and the cache keep the old
                // birthday.
                UserManager.getInstance().saveUserInfo(userBean);
            }
        });
    }
}

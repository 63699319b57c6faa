/*
 * Drives the chat-partner settings screen. It builds the role picker, nickname editor, delete
 * confirmation and bottom action dialogs on the hosting activity and sends their changes to the
 * server. Role, nickname and avatar edits all mutate the shared UserListEntity in place and send
 * the whole entity as JSON through updateFriendInfo. On success each posts event 10012 carrying
 * the entity through EventBusUtils. Avatar changes run through a permission check, image
 * selection, optional Luban compression and a multipart upload, then the same entity update.
 * Deletion reuses the update endpoint with a two-field body and closes the activity on success.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonbase.widget.dialog.BaseBottomDialog;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.activity.ChatUserSettingActivity;
import com.quatatec.doudouyima.main.bean.ImageFileEntity;
import com.quatatec.doudouyima.main.bean.RoleSelectEntity;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChatUserSettingPresenter extends BasePresenter<ChatUserSettingActivity> {
    /**
     * Compressor for the current avatar image; each startLuBan call replaces it.
     */
    private Luban lubanCompress;

    /**
     * Shows a two-column grid of roles. The role whose identity matches starEntity has its check
     * mark shown at full opacity (255), and the others are dimmed to 160. Clicking a role saves it
     * to the server, and only success closes the dialog and tells the view.
     */
    public void showSelectRoleDialog(UserListEntity starEntity, List<RoleSelectEntity> categoryBeanList) {
        final Dialog dialog = new Dialog(mView, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(mView).inflate(R.layout.dialog_select_role, null);
        XRecyclerView recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mView, 2));
        recyclerView.setAdapter(new SingleRecyclerAdapter<RoleSelectEntity>(mView, R.layout.layout_item_role, categoryBeanList) {
            @Override
            public void convert(CommonViewHolder holder, RoleSelectEntity itemData, int position) {
                ImageLoader.displayImage(itemData.getIdentityUrl(), holder.getImageView(R.id.image_icon));
                holder.setText(R.id.text_name, itemData.getIdentityDesc());

                if (TextUtils.equals(starEntity.getIdentity(), itemData.getIdentity())) {
                    holder.getView(R.id.image_select).setVisibility(View.VISIBLE);
                    holder.getImageView(R.id.image_icon).setImageAlpha(255);
                } else {
                    holder.getView(R.id.image_select).setVisibility(View.GONE);
                    holder.getImageView(R.id.image_icon).setImageAlpha(160);
                }
            }
        });

        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // starEntity is changed before the request. If the request fails, the previous
                // role is restored while the dialog stays open.
                RoleSelectEntity roleSelectEntity = categoryBeanList.get(position);
                final String oldIdentity = starEntity.getIdentity();
                final String oldIdentityDesc = starEntity.getIdentityDesc();
                starEntity.setIdentity(roleSelectEntity.getIdentity());
                starEntity.setIdentityDesc(roleSelectEntity.getIdentityDesc());
                updateFriendInfo(starEntity, new ApiCallback<Void>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        starEntity.setIdentity(oldIdentity);
                        starEntity.setIdentityDesc(oldIdentityDesc);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // Reports the clicked role, closes the picker, then posts 10012 with the
                        // updated entity.
                        mView.showSelectRoleResult(categoryBeanList.get(position));
                        dialog.dismiss();

                        EventBusUtils.post(new EventMessage<>(10012, starEntity));
                    }
                });
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });

        // The cancel button and the back key close the dialog; touches outside it do not.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens an editor prefilled with nickName, with the cursor at its end. The title labels the
     * dialog and, in saveNickNameToServer, also decides which field the text is written to.
     */
    public void showEditNickNameDialog(UserListEntity starEntity, String nickName, String title) {
        final Dialog dialog = new Dialog(mView, R.style.edit_text_dialog);
        View view = LayoutInflater.from(mView).inflate(R.layout.dialog_chat_edit_nick_name, null);
        EditText nickNameEt = view.findViewById(R.id.nick_name_et);
        TextView textTitle = view.findViewById(R.id.text_title);
        textTitle.setText(title);

        view.findViewById(R.id.btn_neutral).setOnClickListener(v -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_positive).setOnClickListener(v -> {
            // The dialog closes before validation, so an empty entry leaves only a toast, and the
            // user must reopen the editor.
            dialog.dismiss();

            String inputNickName = nickNameEt.getText().toString();
            if (TextUtils.isEmpty(inputNickName)) {
                ToastUtils.showShort("请输入昵称");
                return;
            }
            saveNickNameToServer(starEntity, inputNickName, title);
        });
        nickNameEt.setFocusable(true);
        nickNameEt.setFocusableInTouchMode(true);
        nickNameEt.requestFocus();
        if (!TextUtils.isEmpty(nickName)) {
            nickNameEt.setText(nickName);
            nickNameEt.setSelection(nickName.length());
        }

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * If title equals the text_chat_call_he string, the name goes to callRobot; otherwise it goes
     * to callMe. The entity is changed before the request and is not restored if the request
     * fails. On success the view shows the new name and 10012 is posted.
     */
    private void saveNickNameToServer(UserListEntity starEntity, String nickName, String title) {
        String stringCallHe = mView.getResources().getString(R.string.text_chat_call_he);
        if (stringCallHe.equals(title)) {
            starEntity.setCallRobot(nickName);
        } else {
            starEntity.setCallMe(nickName);
        }

        updateFriendInfo(starEntity, new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(Void result) {
                mView.setNickNameToView(nickName, title);
                EventBusUtils.post(new EventMessage<>(10012, starEntity));
            }
        });
    }

    /**
     * Asks for storage write permission at runtime. When granted, it opens the image selector for
     * a single uncropped, compressed, non-GIF image; when denied, it offers a dialog leading to
     * settings. The null check skips opening the selector if the view is gone by the time
     * permission returns.
     */
    public void goToSelectPicture() {
        AndPermission.with(mView)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    SelectConfig selectConfig = new SelectConfig();
                    selectConfig.setCropMode(false);
                    selectConfig.setMaxNum(1);
                    selectConfig.setCompress(true);
                    selectConfig.setCompressGif(false);
                    if (mView == null) {
                        return;
                    }
                    ImageSelectorActivity.start(mView, selectConfig);
                })
                .onDenied(permissions -> DialogUtils.showDialogToOpenSetting(mView, "前去设置打开文件读写权限"))
                .start();
    }

    /**
     * Both options share one Bundle carrying the friend's ids, name, avatar and identity. Each
     * click sets page_type (1 for layout_check, 0 for layout_topic), opens the
     * /mine/language_create route and closes the sheet.
     */
    public void setTopicCreateDialog(final UserListEntity starEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("start_friend", starEntity.getFriendId());
        bundle.putString("start_id", starEntity.getStarId());
        bundle.putString("start_name", starEntity.getStarName());
        bundle.putString("start_avatar", starEntity.getHeadUrl());
        bundle.putString("identity", starEntity.getIdentity());

        BaseBottomDialog dialog = new BaseBottomDialog(mView);
        View view = LayoutInflater.from(mView).inflate(R.layout.layout_dialog_chat_setting_bottom, null);

        view.findViewById(R.id.layout_check).setOnClickListener(v -> {
            bundle.putInt("page_type", 1);
            mView.startActivity("/mine/language_create", bundle);

            dialog.dismiss();
        });


        view.findViewById(R.id.layout_topic).setOnClickListener(v -> {
            bundle.putInt("page_type", 0);
            mView.startActivity("/mine/language_create", bundle);

            dialog.dismiss();
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 切换偶像
     */
    public void requestRoleList(UserListEntity starEntity) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryRoleList(), new ApiCallback<List<RoleSelectEntity>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(List<RoleSelectEntity> categoryBeanList) {
                // A null role list ends the flow silently; a non-null list, even an empty one,
                // opens the picker.
                if (categoryBeanList != null) {
                    showSelectRoleDialog(starEntity, categoryBeanList);
                }
            }
        });
    }

    /**
     * 删除偶像
     */
    public void deleteFriend(String id, Dialog dialog) {
        // Deletion sends only delFlag "0" and id to the same update endpoint used for edits, not
        // the whole entity.
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("delFlag", "0");
        bodyParams.put("id", id);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String paramString = new Gson().toJson(bodyParams);
        RequestBody bodyRequest = RequestBody.create(mediaType, paramString);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).updateFriendInfo(bodyRequest), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
                // The confirm dialog passed in is closed on either outcome. Success also posts
                // EVENT_CODE_DELETE_FRIEND_SUCCESS with the id and finishes the activity.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Void result) {
                dialog.dismiss();
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_DELETE_FRIEND_SUCCESS, id));
                mView.finish();
            }
        });
    }

    /**
     * 更新好友信息
     */
    private void updateFriendInfo(UserListEntity entity, ApiCallback<Void> apiCallback) {
        // Serializes the entire entity with Gson as the JSON body, so every field it holds is
        // sent, edited or not. Callers pass their own callback to handle the outcome.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String paramString = new Gson().toJson(entity);
        RequestBody bodyRequest = RequestBody.create(mediaType, paramString);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).updateFriendInfo(bodyRequest), apiCallback);
    }

    /**
     * An empty or null path stops with a toast before any request. Otherwise isNeedCompress
     * chooses between compressing first and uploading directly.
     */
    public void uploadImage(UserListEntity userListEntity, String mImagePath, boolean isNeedCompress) {
        if (TextUtils.isEmpty(mImagePath)) {
            ToastUtils.showShort("上传图片失败");
            return;
        }
        if (isNeedCompress) {
            //图片采取压缩
            startLuBan(userListEntity, mImagePath);
        } else {
            uploadImageFile(userListEntity, mImagePath);
        }
    }

    private void uploadImageFile(UserListEntity userListEntity, String imagePath) {
        File file = new File(imagePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The file is sent as a single form part named file, typed image/png whatever its real
        // format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadImageFile(multipartBody), new ApiCallback<ImageFileEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(ImageFileEntity result) {
                // The uploaded file's URL becomes the entity's head URL before the follow-up
                // update, and it stays set locally if that update fails.
                userListEntity.setHeadUrl(result.getFileUrl());

                updateFriendInfo(userListEntity, new ApiCallback<Void>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        //设置头像完成后更新EventBus
                        EventBusUtils.post(new EventMessage<>(10012, userListEntity));
                    }
                });
            }
        });
    }

    /**
     * Clears Luban's cache and compresses the image toward a limit of 200 * 1024 (204800). The
     * compressed file is uploaded on success and the original path on error, so a compression
     * failure does not stop the upload.
     */
    public void startLuBan(UserListEntity userListEntity, String cPath) {
        File file = new File(cPath);
        lubanCompress = Luban.compress(ContextUtils.getContext(), file);
        lubanCompress
                .setMaxSize(200 * 1024)
                .clearCache()
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImageFile(userListEntity, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadImageFile(userListEntity, cPath);
                    }
                });
    }

    /**
     * Asks for confirmation using the entity's identity description and callRobot name. Confirming
     * starts deleteFriend with this dialog, and that call dismisses it when the request ends.
     */
    public void showDeleteConfirmDialog(UserListEntity starEntity) {
        final Dialog dialog = new Dialog(mView, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(mView).inflate(R.layout.dialog_chat_delete_confirm, null);

        TextView textTips = view.findViewById(R.id.text_tips);
        textTips.setText("确定要移除你的" + starEntity.getIdentityDesc() + starEntity.getCallRobot() + "吗?");

        view.findViewById(R.id.btn_neutral).setOnClickListener(v -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_positive).setOnClickListener(v -> {
            deleteFriend(starEntity.getId(), dialog);
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}

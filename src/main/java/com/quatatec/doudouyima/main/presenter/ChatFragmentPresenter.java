/*
 * Presenter for the chat screen: it loads history and action lists over HTTP, builds outgoing chat
 * messages and hands them to the socket singleton, uploads a picked image, replays received
 * messages one by one, and routes the user into the forest pages. The image flow runs
 * goToSelectPicture, then uploadImage, then either startLuBan or uploadImageFile, and ends in
 * showImageEntity on the view. The lubanCompress field is shared by this flow: startLuBan sets it,
 * and uploadImageFile clears its cache when the request completes. requestCurrentPlantInfo can
 * chain into selectPlant when the server answers with error code "5003".
 */
package com.quatatec.doudouyima.main.presenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.imageloader.core.ImageLoaderCallBack;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.NetworkUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonbase.widget.dialog.BaseBottomDialog;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.ForestApi;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.api.MessageApi;
import com.quatatec.doudouyima.greendao.DbHelper;
import com.quatatec.doudouyima.main.bean.ActionEntity;
import com.quatatec.doudouyima.main.bean.ImageFileEntity;
import com.quatatec.doudouyima.module.main.bean.MessageEntity;
import com.quatatec.doudouyima.main.bean.PlantSuccessEntity;
import com.quatatec.doudouyima.main.bean.SocketSendEntity;
import com.quatatec.doudouyima.main.bean.UserLatestTreeEntity;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.main.fragment.ChatFragment;
import com.quatatec.doudouyima.module.main.utils.ColorMatchUtil;
import com.quatatec.doudouyima.main.utils.webscoket.SocketManager;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Bound to ChatFragment through BasePresenter, and every callback reports back through mView.
 */
public class ChatFragmentPresenter extends BasePresenter<ChatFragment> {

    private Handler timerHandler = new Handler();

    private int anInt;
    private Runnable timerTask;
    /**
     * Holds the compressor created by the latest startLuBan call so that uploadImageFile can clear
     * its cache; it stays null until the first non-GIF upload.
     */
    private Luban lubanCompress;

    /**
     * Page size sent with each history request.
     */
    public static final int MAX_SIZE = 20;

    /**
     * 加载历史消息
     *
     * @param friendId 当前好友ID
     * @param id       最后一条消息的ID
     */
    public void requestHistoryMessage(final String friendId, String id, final boolean isLoadMore, final boolean needLocalSave) {
        // Asks the server for up to MAX_SIZE messages with this friend; id is the paging cursor,
        // the ID of the last message already held.
        HttpHelper.execute(mView, EHttp.create(MessageApi.class).queryHistoryMessage(MAX_SIZE, friendId, id),
                new ApiCallback<List<MessageEntity>>() {

                    @Override
                    public void onSuccess(List<MessageEntity> messageBeanList) {
                        // A null list shows nothing, but onComplete still dismisses the loading
                        // indicator.
                        if (messageBeanList != null) {
                            //添加到数据库（只有主动获取才保存）
                            if (needLocalSave) {
                                // The page is written to the local database before the view shows
                                // it, and only when needLocalSave is true.
                                DbHelper.getInstance().insertChatLogs(friendId, messageBeanList);
                            }
                            mView.showHistoryList(messageBeanList, isLoadMore);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading indicator is dismissed here rather than in onSuccess, so it
                        // also closes when the body was null.
                        mView.dismissLoading();
                    }
                });
    }

    /**
     * 调用相册
     */
    public void goToSelectPicture() {
        // Write-storage permission must be granted before the selector opens; on denial the user
        // gets a dialog that points to the settings.
        AndPermission.with(mView)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissionList -> {
                    SelectConfig config = new SelectConfig();
                    config.setCropMode(false);
                    // One picture only, without cropping.
                    config.setMaxNum(1);
                    // The grant callback can arrive after the view has gone, so a null view aborts
                    // before the selector is started.
                    if (mView == null) {
                        return;
                    }
                    ImageSelectorActivity.start(mView, config);
                }).onDenied(permissionList -> {
            DialogUtils.showDialogToOpenSetting(mView.getActivity(), "前去设置打开文件读写权限");
        }).start();
    }

    /**
     * 加载对应导航的动作列表
     */
    public void requestActionList() {
        // Loads the action navigation for the current customer; the view gets the list first and
        // the images are preloaded afterwards.
        HttpHelper.execute(mView, EHttp.create(MessageApi.class).queryActionList(UserManager.getInstance().getCustomerId()),
                new ApiCallback<List<ActionEntity.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                        ToastUtils.showShort("网络不可用");
                    }

                    @Override
                    public void onSuccess(final List<ActionEntity.DataBean> actionList) {
                        if (actionList != null) {
                            mView.showActionBottomView(actionList);
                            //图片预加载
                            for (int i = 1; i < actionList.size(); i++) {
                                ActionEntity.DataBean dataBean = actionList.get(i);
                                // Both callbacks are empty: the load runs only to fetch the image
                                // ahead of display, and its result is discarded.
                                ImageLoader.loadImage(dataBean.getBehaviorUrl(), new ImageLoaderCallBack() {
                                    @Override
                                    public void onLoadFailed(Exception e) {

                                    }

                                    @Override
                                    public void onLoadSuccess(Drawable resource) {

                                    }
                                });

                            }
                        }
                    }
                });
    }

    /**
     * 上传图片文件
     *
     * @param mImagePath
     */
    public void uploadImage(String mImagePath) {
        // An empty path still reports back, with null, so the view is not left waiting for a
        // result.
        if (TextUtils.isEmpty(mImagePath)) {
            mView.showImageEntity(null);
            return;
        }
        File file = new File(mImagePath);
        long size = FileUtils.getFileSize(file);
        // The type is judged by a case-sensitive "gif" suffix; a GIF over 1 × 1024 × 1024 =
        // 1,048,576 bytes is rejected with a toast and nothing is uploaded.
        if (mImagePath.endsWith("gif") && size > (1 * 1024 * 1024)) {
            ToastUtils.showShort("图片超过1MB，请重新选择");
            return;
        }
        // GIFs are uploaded as they are, while any other image goes through startLuBan, which
        // uploads the compressed file, or the original if compression fails.
        if (mImagePath.endsWith("gif")) {
            uploadImageFile(mImagePath);
        } else {
            startLuBan(mImagePath);
        }

    }

    /**
     * 上传图片到服务器
     *
     * @param mImagePath
     */
    private void uploadImageFile(String mImagePath) {
        File file = new File(mImagePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Every file is declared as image/png, whatever its real format, and is sent as the form
        // part "file".
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadImageFile(multipartBody),
                new ApiCallback<ImageFileEntity>() {

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(ImageFileEntity result) {
                        mView.showImageEntity(result);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The compressor's cache is cleared once the request completes; a GIF-only
                        // upload finds the field null or still holding an earlier compressor.
                        if (lubanCompress != null)
                            lubanCompress.clearCache();

                    }
                });


    }

    /**
     * 发送聊天信息
     * <p>
     * UserListEntity starEntity 星球信息
     * ActionEntity.DataBean.ChildBeanX firstLevelBean 动作
     * ActionEntity.DataBean.ChildBeanX.ChildBean childBean 动作
     * String customText 自定义文本
     */
    public void sendMessage(ActionEntity.DataBean.ChildBeanX firstLevelBean, ActionEntity.DataBean.ChildBeanX.ChildBean childBean,
                            UserListEntity starEntity, String topType, String topActionId, String customText, String imageUrl,
                            long requestTimeStamp, String type) {
        // With no connection nothing is built or sent; the user only sees a toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络不可用");
            return;
        }
        SocketSendEntity socketSendEntity = new SocketSendEntity();
        // Without a star entity the star, identity and friend fields stay unset.
        if (starEntity != null) {
            socketSendEntity.setStartId(starEntity.getStarId());
            socketSendEntity.setStartIdentity(starEntity.getIdentity());
            socketSendEntity.setFriendId(starEntity.getFriendId());
        }
        socketSendEntity.setTopType(topType);
        socketSendEntity.setTopActionId(topActionId);
        socketSendEntity.setImageUrl(imageUrl);
        socketSendEntity.setRequestTimeStamp(requestTimeStamp);
        // A first-level action wins over a child action; customText is used only on the child
        // branch.
        if (firstLevelBean != null) {
            socketSendEntity.setActionId(firstLevelBean.getId());
            socketSendEntity.setActionName(firstLevelBean.getBehaviorName());
            socketSendEntity.setActionCode(firstLevelBean.getCode());
            // For type "1000104" the "$昵称" placeholder is replaced by the star's call name, for
            // example "早安$昵称" with call name "A" becomes "早安A".
            if ("1000104".equals(type) && starEntity != null) {
                // If either the message or the call name is empty, the message is sent unchanged,
                // which may be empty.
                if (TextUtils.isEmpty(firstLevelBean.getBehaviorMsg()) || TextUtils.isEmpty(starEntity.getCallRobot())) {
                    socketSendEntity.setCustomText(firstLevelBean.getBehaviorMsg());
                } else {
                    String content = firstLevelBean.getBehaviorMsg().replace("$昵称", starEntity.getCallRobot());
                    socketSendEntity.setCustomText(content);
                }
            } else {
                socketSendEntity.setCustomText(firstLevelBean.getBehaviorMsg());
            }

        } else if (childBean != null) {
            socketSendEntity.setActionId(childBean.getId());
            socketSendEntity.setActionName(childBean.getBehaviorName());
            socketSendEntity.setActionCode(childBean.getCode());
            if (TextUtils.isEmpty(customText)) {
                socketSendEntity.setCustomText(childBean.getBehaviorMsg());
            } else {
                // The child's message and the custom text are joined with a full-width comma: "你好"
                // and "abc" give "你好，abc".
                socketSendEntity.setCustomText(childBean.getBehaviorMsg() + "，" + customText);
            }
        }
        // The sender's customer ID is set last, after every branch, and the entity is then passed
        // to the socket singleton.
        socketSendEntity.setUserId(UserManager.getInstance().getCustomerId());
        SocketManager.getInstance().sendChatMessage(socketSendEntity);
    }

    /**
     * 一条消息一条消息显示文本动画
     *
     * @param receiveMessageList
     */
    @SuppressLint("CheckResult")
    public void showTimerAnimation(List<MessageEntity> receiveMessageList, final boolean isShowThirdTips) {
        // Both subscribeOn and observeOn use the io scheduler, so addListData and the sleeps run
        // off the main thread. Each animated message is followed by a 1.5 s pause, so messages
        // appear one after another.
        Observable.fromIterable(receiveMessageList)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(dataBean -> {
                    if (dataBean.isShowAnimation()) {
                        mView.addListData(dataBean);
                        Thread.sleep(1500);
                    } else {
                        mView.addListData(dataBean);
                    }

                }, throwable -> {
                }, () -> {
                    //显示第三方导航推荐
                    mView.showFinish(isShowThirdTips);
                });
    }

    /**
     * Compresses the image toward a maximum size of 204800 (200 × 1024) and uploads the result.
     * clearCache runs before launch so the earlier compressed output is dropped.
     */
    public void startLuBan(final String cPath) {
        File file = new File(cPath);
        lubanCompress = Luban.compress(ContextUtils.getContext(),file);
        lubanCompress.setMaxSize(204800).clearCache().launch(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                uploadImageFile(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                // If compression fails, the uncompressed original is uploaded instead, so a
                // selection always produces an upload attempt.
                uploadImageFile(cPath);
            }
        });

    }

    /**
     * 展示是否创建交换话题（只针对小星星）
     *
     * @param starEntity
     */
    public void setTopicCreateDialog(UserListEntity starEntity) {
        // One bundle serves both buttons; each click sets page_type just before starting the page:
        // 1 for layout_check and 0 for layout_topic.
        Bundle bundle = new Bundle();
        bundle.putString("start_friend", starEntity.getFriendId());
        bundle.putString("start_id", starEntity.getStarId());
        bundle.putString("start_name", starEntity.getStarName());
        bundle.putString("start_avatar", starEntity.getHeadUrl());
        bundle.putString("identity", starEntity.getIdentity());
        final BaseBottomDialog dialog = new BaseBottomDialog(mView.getActivity());
        View view = LayoutInflater.from(mView.getActivity()).inflate(R.layout.layout_dialog_chat_bottom, null);
        ImageView iconPortrait = view.findViewById(R.id.icon_portrait);
        TextView textTitle = view.findViewById(R.id.text_title);
        View buttonClose = view.findViewById(R.id.button_close);
        ImageLoader.displayCircleImage(starEntity.getHeadUrl(), iconPortrait, R.mipmap.icon_chat_default_portrait);
        // The title reads "为<star name>语C创作", with the star name coloured by ColorMatchUtil.
        String content = "为" + starEntity.getStarName() + "语C创作";
        ColorMatchUtil.setTextColor(textTitle, content, starEntity.getStarName(), R.color.color_FFA93D, false);
        buttonClose.setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.layout_check).setOnClickListener(view1 -> {
            bundle.putInt("page_type", 1);
            mView.startActivity("/mine/language_create", bundle);
            dialog.dismiss();
        });
        view.findViewById(R.id.layout_topic).setOnClickListener(view1 -> {
            bundle.putInt("page_type", 0);
            mView.startActivity("/mine/language_create", bundle);
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 选星论-个人最新森林查询
     * 检查用户是否有新的可以查看的树：没有，跳转引导页-选择星球页面。
     * <p>
     * starId： 单选的星球ID
     */
    public void requestCurrentPlantInfo(final String starId, final boolean isPlant) {
        // A loading dialog is shown before the request and closed in onComplete, but only while
        // the activity is still alive, so it is never dismissed on a finishing window.
        Dialog dialog = DialogUtils.buildSystemLoadingDialog(mView.getContext());
        dialog.show();
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).
                        queryCurrentTree(UserManager.getInstance().getCustomerId()),
                new ApiCallback<UserLatestTreeEntity>() {
                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                        // Error code "5003" is the one failure handled specially: with isPlant set
                        // it confirms starId through selectPlant, and otherwise it opens the
                        // choose-star page. Any other error only shows its message.
                        if ("5003".equals(errorCode)) {
                            if (isPlant) {
                                selectPlant(starId);
                            } else {
                                mView.startActivity("/main/choose_star");
                            }
                        } else {
                            ToastUtils.showShort(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(UserLatestTreeEntity result) {
                        // A null result leaves the user on the current page.
                        if (result == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("start_id", result.getStarId());
                        // The forest home page opens with the star ID taken from the server's
                        // result, not from the starId argument.
                        mView.startActivity("/forest/home", bundle);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mView != null && mView.getActivity() != null && !mView.getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 选星论_确认选择星球
     *
     * @param starId 星星id
     */
    public void selectPlant(final String starId) {
        // On success it opens the forest home page with the chosen star and the serialized plant
        // result. This screen stays open.
        HttpHelper.execute(mView, EHttp.create(ForestApi.class)
                        .selectPlantStar(starId,
                                UserManager.getInstance().getCustomerId()),
                new ApiCallback<PlantSuccessEntity>() {
                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(PlantSuccessEntity plantSuccessEntity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("start_id", starId);
                        bundle.putSerializable("plant_success", plantSuccessEntity);
                        mView.startActivity("/forest/home", bundle);
                    }
                });
    }

    /**
     * 将动画过程中新获取到的消息，移除最后一个与之对应的旧的消息
     *
     * @param messageEntity
     * @param messageEntityList
     * @return
     */
    public List<MessageEntity> compareMessageList(List<MessageEntity> messageEntity, List<MessageEntity> messageEntityList) {
        // Returns the tail of messageEntity that starts at the last element of messageEntityList,
        // found with equals; null if either list is null. For example, [a,b,c,d] and [x,c] give
        // [c,d]. When messageEntityList is empty or its last element is absent, the index is -1
        // and is clamped to 0, so the whole list is returned. The result is a subList view that is
        // backed by messageEntity.
        if (messageEntityList == null || messageEntity == null) {
            return null;
        }
        MessageEntity newMessageDataBean = messageEntityList.isEmpty() ? null : messageEntityList.get(messageEntityList.size() - 1);
        int i = newMessageDataBean == null ? -1 : messageEntity.indexOf(newMessageDataBean);
        return messageEntity.subList(Math.max(i, 0), messageEntity.size());
    }

}

/*
 * Shows the chat with one friend, given as a UserListEntity, and lets the user reply by picking
 * actions from an expandable bottom panel. History is shown first from the local database, then
 * replaced or paged by the presenter through showHistoryList. A second-level action opens a small
 * input bar; pressing send uploads the optional image, and the presenter returns the upload result
 * to showImageEntity, which sends the message. Socket messages arrive through the event bus and
 * are saved to the database. If the fragment is visible, they are handed to the presenter, which
 * feeds them back one by one through addListData and showFinish; otherwise they are appended at
 * once. Every path edits the shared messageEntityList, which backs the adapter, and starEntity
 * must be set from the arguments before initViews runs.
 */
package com.quatatec.doudouyima.main.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzf.easyfloat.EasyFloat;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.utils.NetworkUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.PreviewImageActivity;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.greendao.DbHelper;
import com.quatatec.doudouyima.listener.OnChatBottomClickListener;
import com.quatatec.doudouyima.listener.OnChatPortraitClickListener;
import com.quatatec.doudouyima.listener.OnCommentClickListener;
import com.quatatec.doudouyima.listener.SoftKeyBoardListener;
import com.quatatec.doudouyima.main.activity.PreviewChatImageActivity;
import com.quatatec.doudouyima.main.adapter.ChatAdapter;
import com.quatatec.doudouyima.main.bean.ActionEntity;
import com.quatatec.doudouyima.main.bean.ImageFileEntity;
import com.quatatec.doudouyima.module.main.bean.MessageEntity;
import com.quatatec.doudouyima.main.bean.SocketChatMessage;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.main.presenter.ChatFragmentPresenter;
import com.quatatec.doudouyima.main.utils.ChatInfoUtils;
import com.quatatec.doudouyima.main.utils.ChatShareUtils;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.main.widget.ChatBottomView;
import com.quatatec.doudouyima.main.widget.CommentDialog;
import com.quatatec.doudouyima.module.mine.activity.PreviewDeleteImageActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view and as the listener for bottom-panel action clicks, adapter item
 * callbacks (comment, share, long press, image, plant) and portrait clicks. The annotation
 * subscribes it to the event bus, which delivers onReceiveEvent.
 */
@BindEventBus
public class ChatFragment extends BaseAppFragment<ChatFragment, ChatFragmentPresenter> implements OnChatBottomClickListener, OnCommentClickListener, OnChatPortraitClickListener {

    @BindView(R.id.icon_send)
    ImageView iconSend;
    @BindView(R.id.recycler_view_chat_content)
    XRecyclerView recyclerViewChatContent;
    @BindView(R.id.view_chat_bottom)
    ChatBottomView viewChatBottom;
    @BindView(R.id.layout_chat_bottom)
    ConstraintLayout layoutChatBottom;
    @BindView(R.id.layout_bottom_input)
    LinearLayout layoutBottomInput;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.image_select)
    ImageView imageSelect;
    @BindView(R.id.edit_chat_bottom)
    EditText editChatBottom;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.text_personal_red_pointer)
    TextView centerRedPointer;
    @BindView(R.id.layout_chat_container)
    FrameLayout layoutChatContainer;
    @BindView(R.id.layout_pop_view)
    RelativeLayout layoutPopView;

    /**
     * The chat partner read from the arguments. Nearly every method dereferences it, and event
     * 10012 replaces it when the incoming entity has the same id.
     */
    private UserListEntity starEntity;
    /**
     * True while the 45dp text input bar for a second-level action is open. In that state
     * dismissView leaves the panel alone, and showActionBottomView reopens the small bar instead
     * of animating the full panel.
     */
    private boolean isShowInputStatus = false;
    /**
     * Pixel sizes: startHeight is the collapsed panel height, endHeight the expanded panel height,
     * bottomMargin the chat container's margin when the panel is closed, and defaultMargin the
     * extra gap kept above the open panel.
     */
    private int startHeight = DisplayUtils.dp2px(0f);
    private int endHeight = DisplayUtils.dp2px(269f);
    private int bottomMargin = DisplayUtils.dp2px(60f);
    private int defaultMargin = DisplayUtils.dp2px(10f);
    /**
     * Animation durations in milliseconds: expanding the panel takes 400, collapsing it takes 200.
     */
    private int expandTime = 400;
    private int collapseTime = 200;
    /**
     * Last keyboard height reported by the soft keyboard listener; it is only written here.
     */
    int height;
    //选中的打卡行为
    private ActionEntity.DataBean.ChildBeanX.ChildBean signBean;
    /**
     * The same list instance given to ChatAdapter, so every change here must be followed by a
     * notify call. Older pages are inserted at index 0 and new messages are appended at the end.
     */
    private List<MessageEntity> messageEntityList = new ArrayList<>();
    ChatAdapter chatAdapter;
    /**
     * Mirrors the resumed state: set in onResume and cleared in onPause. It gates loadData and is
     * one half of isFragmentVisible.
     */
    private boolean isShow = true;
    /**
     * Time of the last send, passed to the presenter. A socket message whose request timestamp
     * matches it is treated as the reply to that send.
     */
    private long currentTimeMillis;
    /**
     * Saved from a second-level action click and used later in showImageEntity, after the image
     * upload has finished.
     */
    private String topType;
    private String topActionId;

    /**
     * Stores the entity as a Serializable under "starEntity", the key initVariable reads. Creating
     * the fragment any other way leaves starEntity null.
     */
    public static ChatFragment newInstance(UserListEntity listEntity) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("starEntity", listEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initVariable(Bundle arguments) {
        starEntity = (UserListEntity) arguments.getSerializable("starEntity");
    }

    /**
     * Set from outside through setStartId. getStarId returns this field, not starEntity's star id.
     */
    private String startId;

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getStarId() {
        return startId;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        setSupportLazy(true);
        setSupportChangeLoad(true);
        hideTitleBar();
        // When the keyboard opens, its height is stored and the list scrolls to the last item 50
        // ms later, after the layout has reacted, so the newest message stays visible above the
        // keyboard.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ChatFragment.this.height = height;
                ChatFragment.this.recyclerViewChatContent.postDelayed(() ->
                        ChatFragment.this.recyclerViewChatContent.scrollToPosition(ChatFragment.this.chatAdapter.getItemCount() - 1), 50);
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
        // The adapter must exist before showHistoryList below, which notifies chatAdapter.
        initRecyclerView();
        // Tapping a message or the empty container collapses the action panel and hides the
        // keyboard.
        recyclerViewChatContent.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                dismissView();
                KeyboardUtils.hideSoftInput(editChatBottom);
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        layoutChatContainer.setOnClickListener(view -> {
            dismissView();
            KeyboardUtils.hideSoftInput(editChatBottom);
        });
        // Local history is shown right away as a non-paged load. The network page requested in
        // loadData then replaces it only if its last message differs.
        List<MessageEntity> messageEntities = DbHelper.getInstance().loadByFriendId(starEntity.getFriendId());
        showHistoryList(messageEntities, false);
    }

    private void initRecyclerView() {
        chatAdapter = new ChatAdapter(getActivity(), recyclerViewChatContent, messageEntityList, starEntity.getHeadUrl());
        chatAdapter.setGender(starEntity.getGender());
        chatAdapter.setStarName(starEntity.getStarName());
        recyclerViewChatContent.setAdapter(chatAdapter);
        chatAdapter.setOnCommentClickListener(this);
        chatAdapter.setOnChatPortraitClickListener(this);
        // When the adapter asks for older items, it is marked as fetching, and the message id of
        // the first item is sent as the cursor with the paging flag true. loadData instead sends
        // an empty cursor for the latest page.
        chatAdapter.setUpFetchListener(() -> {
            chatAdapter.setUpFetching(true);
            mPresenter.requestHistoryMessage(starEntity.getFriendId(), String.valueOf(chatAdapter.getItemData(0).getMessageId()), true, false);
        });
        recyclerViewChatContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A user drag cancels the adapter's pending scroll to the bottom, so incoming
                // messages do not pull the list away from what the user is reading.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    chatAdapter.removeScrollToBottom();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    boolean isFirst = true;
    boolean isFirstPullFromNet = true;
    private Dialog loadingDialog;
    /**
     * Runs only while the fragment is resumed. The loading dialog is shown once, on the first load
     * when the list is still empty, and dismissLoading closes it. Every call asks for the newest
     * page with an empty cursor.
     */
    @Override
    protected void loadData() {
        if (isShow) {
            if (isFirst && messageEntityList.size() <= 0) {
                isFirst = false;
                loadingDialog = DialogUtils.buildSystemLoadingDialog(getContext());
                loadingDialog.show();
            }
            mPresenter.requestHistoryMessage(starEntity.getFriendId(), "", false, true);
        }
    }


    /**
     * Dispatches taps on the top icons, the input area and the send controls. The comments inside
     * each case describe what it does.
     */
    @OnClick({R.id.icon_send, R.id.image_user_center, R.id.image_select,
            R.id.image_forest, R.id.layout_chat_input, R.id.text_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_user_center:
                //跳转到个人中心
                startActivity("/mine/personal_center");
                StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.AIDOU_PERSON_CLICK));
                break;
            case R.id.image_forest:
                //探索森林信息
                mPresenter.requestCurrentPlantInfo(starEntity.getStarId(), false);
                StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.AIDOU_FOREST_CLICK));
                break;
            case R.id.layout_chat_input:
                //获取动作列表
                mPresenter.requestActionList();
                break;
            // Send needs a selected second-level action. The input bar is closed first, but the
            // text field is not cleared, because showImageEntity reads it after the upload. The
            // image path may be empty when no picture was chosen.
            case R.id.icon_send:
                //点击发送按钮  上传到网络
                if (signBean == null) {
                    return;
                }
                restoreBottomView();
                if (signBean != null) {
                    StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.CLOCK_DATA_SEND_CLICK,
                            "plot_type",signBean.getParentCode(),
                            "action_name",signBean.getBehaviorName(),
                            "add_photo",TextUtils.isEmpty(mImagePath)?"no":"yes",
                            "add_words",TextUtils.isEmpty(editChatBottom.getText().toString())?"no":"yes"));

                }
                mPresenter.uploadImage(mImagePath);
                break;
            // Without a chosen image the picker opens. Otherwise the image opens in a preview that
            // can delete it, and the deletion comes back as EVENT_CODE_PREVIEW_DELETE_IMAGE.
            case R.id.image_select:
                //点击选择图片
                if (TextUtils.isEmpty(mImagePath)) {
                    mPresenter.goToSelectPicture();
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mImagePath);
                    //Activity 为空时不跳转
                    if (getActivity() == null) {
                        return;
                    }
                    PreviewDeleteImageActivity.start(getActivity(), list, false, 0);
                }
                break;
            // Tapping the action name leaves input mode and hides the keyboard. After 150 ms,
            // giving the keyboard time to close, it opens the full action panel at endHeight and
            // scrolls to the newest message.
            case R.id.text_name:
                KeyboardUtils.hideSoftInput(editChatBottom);
                isShowInputStatus = false;
                new Handler().postDelayed(() -> {
                    setViewHeight(layoutPopView, endHeight);
                    setViewMarginBottom(layoutChatContainer, endHeight + defaultMargin);
                    layoutBottomInput.setVisibility(View.GONE);
                    viewChatBottom.setVisibility(View.VISIBLE);
                    scrollToBottom();
                }, 150);
                break;
        }
    }

    /**
     * Leaves input mode. After 100 ms it shows the chat bottom bar and the floating window again,
     * collapses the pop view to zero, and puts the container margin back to bottomMargin.
     */
    private void restoreBottomView() {
        isShowInputStatus = false;
        KeyboardUtils.hideSoftInput(editChatBottom);
        new Handler().postDelayed(() -> {
            viewChatBottom.setVisibility(View.VISIBLE);
            layoutBottomInput.setVisibility(View.GONE);
            layoutChatBottom.setVisibility(View.VISIBLE);
            EasyFloat.show();
            setViewHeight(layoutPopView, 0);
            setViewMarginBottom(layoutChatContainer, bottomMargin);
        }, 100);
    }

    /**
     * Animates the pop view's height from start to end, writing into the same LayoutParams object
     * on each frame. Layout params of a different type would fail the cast.
     */
    private void changeBottomViewHeight(int start, int end, int duration) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutPopView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(duration).addUpdateListener(valueAnimator1 -> {
            layoutParams.height = (int) valueAnimator1.getAnimatedValue();
            layoutPopView.setLayoutParams(layoutParams);
        });
        valueAnimator.start();
    }

    /**
     * Animates the chat container's bottom margin. When the animation ends it can scroll to the
     * last item, or restore the bottom bar and floating window hidden by showActionBottomView.
     */
    public void changeRecyclerViewMargin(int start, int end, int duration, boolean needScroll, boolean needShowBottomChat) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutChatContainer.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(duration).addUpdateListener(valueAnimator1 -> {
            layoutParams.bottomMargin = (int) valueAnimator1.getAnimatedValue();
            layoutChatContainer.setLayoutParams(layoutParams);
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (needScroll) {
                    ChatFragment.this.recyclerViewChatContent.scrollToPosition(ChatFragment.this.chatAdapter.getItemCount() - 1);
                }
                if (needShowBottomChat) {
                    layoutChatBottom.setVisibility(View.VISIBLE);
                    EasyFloat.show();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Both helpers set a layout value at once, without animation. They assume RelativeLayout
     * params and do nothing if the view has no params yet.
     */
    public void setViewHeight(View targetView, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            targetView.setLayoutParams(layoutParams);
        }
    }

    public void setViewMarginBottom(View targetView, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.bottomMargin = height;
            targetView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing if the panel is already collapsed (height zero) or the input bar is open.
     * Otherwise it shrinks the panel to zero and the margin to bottomMargin over 200 ms, and
     * restores the bottom bar at the end.
     */
    public void dismissView() {
        if (layoutPopView.getHeight() <= 0) return;
        if (!isShowInputStatus) {
            changeBottomViewHeight(endHeight, startHeight, collapseTime);
            changeRecyclerViewMargin(endHeight, bottomMargin, collapseTime, false, true);
        }
    }

    /**
     * 分页显示列表
     */
    public void showHistoryList(List<MessageEntity> messageEntity, boolean isLoadMore) {
        // A paged load inserts the older messages at the top. A non-paged load replaces the whole
        // list only when the new last message is not equal to the current last one. For example,
        // if the local database and the network both end with the same message, the list and
        // scroll position stay as they are.
        if (messageEntity == null) return;
        if (isLoadMore) {
            messageEntityList.addAll(0, messageEntity);
            chatAdapter.notifyItemRangeInserted(0, messageEntity.size());
        } else {
            if (messageEntity.size() > 0) {
                MessageEntity newMessageDataBean = messageEntity.get(messageEntity.size() - 1);
                if (messageEntityList.size() <= 0 || !messageEntityList.get(messageEntityList.size() - 1).equals(newMessageDataBean)) {
                    messageEntityList.clear();
                    messageEntityList.addAll(messageEntity);
                    chatAdapter.needScrollToBottom();
                    chatAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            }
        }

        // A page of exactly 20 is taken to mean older messages may exist, so further up-fetching
        // is allowed. A page of 13 turns it off. The size of the incoming page decides this even
        // when a non-paged load was skipped.
        if (messageEntity.size() == 20) {
            chatAdapter.setUpFetchEnable(true);
        } else {
            chatAdapter.setUpFetchEnable(false);
        }
        chatAdapter.setUpFetching(false);
        // When the list holds a single message and the first-tips flag is still set, the tip is
        // added once and the flag is saved as false so it never repeats.
        if (messageEntityList != null && messageEntityList.size() == 1) {
            boolean firstInChatTips = ChatInfoUtils.getInstance().getFirstInChatTips();
            if (firstInChatTips) {
                insertFirstTips();
                ChatInfoUtils.getInstance().saveFirstInChatStatus(false);
            }
        }
    }

    /**
     * Only scrolls when the last index is above 0, so lists of zero or one item are left alone.
     * Offset 0 puts the top of the last item at the top of the list.
     */
    public void scrollToBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChatContent.getLayoutManager();
        int position = chatAdapter.getItemCount() - 1;
        if (position > 0) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * At the bottom when the visible extent plus the scroll offset reaches the total range. For
     * example, 800 + 1200 >= 2000 gives true.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Tip entries are built locally as robot messages of type "CUSTOMER" and passed to the
     * adapter. They are not written to the database.
     */
    private void insertFirstTips() {
        MessageEntity dataBean = new MessageEntity();
        dataBean.setSenderIsRobo("1");
        dataBean.setMessageType("CUSTOMER");
        dataBean.setContent("长按回复或点击语料评论数字角标，看看其他小伙伴怎么说~");
        chatAdapter.addData(dataBean);
    }

    private void insertSecondTips() {
        MessageEntity dataBean = new MessageEntity();
        dataBean.setSenderIsRobo("1");
        dataBean.setMessageType("CUSTOMER");
        dataBean.setContent("点击" + starEntity.getStarName() + "头像，可设置Ta的头像和昵称哦~");
        chatAdapter.addData(dataBean);
    }

    /**
     * Carries no text; it is marked with the third-robot value and tips code 2 instead.
     */
    private void insertThirdTips() {
        MessageEntity dataBean = new MessageEntity();
        dataBean.setSenderIsRobo("1");
        dataBean.setMessageType("CUSTOMER");
        dataBean.setThirdRobot("tuling");
        dataBean.setMessageTips(2);
        chatAdapter.addData(dataBean);
    }

    /**
     * A first-level action sends its message at once. Type 1000104 sends no behavior image, other
     * types send the behavior URL, and the panel then collapses. A second-level action only
     * prepares a send: it remembers the action, switches to the 45dp input bar with the keyboard,
     * and waits for the send button.
     */
    @Override
    public void onClick(String typeId, ActionEntity.DataBean.ChildBeanX firstLevelBean, ActionEntity.DataBean.ChildBeanX.ChildBean secondLevel, String topType, String topActionId) {
        //日常行为点击后，直接调用成功
        if (firstLevelBean != null) {

            currentTimeMillis = System.currentTimeMillis();
            String imageUrl = "";
            if (!"1000104".equals(typeId)) {
                imageUrl = firstLevelBean.getBehaviorUrl();
            }

            mPresenter.sendMessage(firstLevelBean, null, starEntity, topType, topActionId, "", imageUrl, currentTimeMillis, typeId);
            if("1000102".equals(typeId)){
                //心情放送发送行为
                StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.MOOD_DATA_CLICK,"plot_type",firstLevelBean.getBehaviorName()));
            }else if("1000103".equals(typeId)){
                //职业时刻发送行为
                StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.PROFESS_DATA_CLICK,"plot_type",firstLevelBean.getBehaviorName()));
            }else if("1000104".equals(typeId)){
                //查岗广播发送行为
                StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.CHAGANG_DATA_CLICK,"plot_type",firstLevelBean.getBehaviorName()));
            }
            dismissView();
        }
        if (secondLevel != null) {
            signBean = secondLevel;
            this.topType = topType;
            this.topActionId = topActionId;
            textName.setText(secondLevel.getBehaviorName());
            layoutBottomInput.setVisibility(View.VISIBLE);
            viewChatBottom.setVisibility(View.GONE);
            KeyboardUtils.showSoftInput(editChatBottom);
            isShowInputStatus = true;
            // The input bar is 45dp high, so the container margin becomes 45dp plus defaultMargin.
            setViewHeight(layoutPopView, DisplayUtils.dp2px(45f));
            setViewMarginBottom(layoutChatContainer, DisplayUtils.dp2px(45f) + defaultMargin);
        }

    }

    //本地图片路径
    private String mImagePath;

    /**
     * 选中图片之后  返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 777 carries a list under "intent_image_list", of which only the first path
        // is used, scaled down to the thumbnail size. Result code 778 carries one path under
        // SAVE_URL, decoded at full size. Other codes and a null intent are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 777) {
                List<String> imagePathList = data.getStringArrayListExtra("intent_image_list");
                if (imagePathList != null && imagePathList.size() > 0) {
                    //选中的图片路径
                    mImagePath = imagePathList.get(0);
                    Bitmap decodeFile = decodeSampledBitmap(mImagePath, imageSelect.getWidth(), imageSelect.getHeight());
                    imageSelect.setImageBitmap(decodeFile);
                }
            } else if (resultCode == 778) {
                String saveUrl = data.getStringExtra(UCropImageActivity.SAVE_URL);
                if (!TextUtils.isEmpty(saveUrl)) {
                    mImagePath = saveUrl;
                    Bitmap decodeFile = BitmapFactory.decodeFile(mImagePath);
                    imageSelect.setImageBitmap(decodeFile);
                }
            }
        }
    }

    /**
     * Reads only the bounds first, then doubles the sample size while halving again still keeps
     * both sides at or above the request. For example, a 4000x3000 file into 200x150 gives 16,
     * decoded to about 250x187. If the view is not measured yet (width or height 0), the size
     * stays 1.
     */
    private Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                    && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Needs a network connection. The dialog opens with no related message. For statistics, an
     * empty corpusId falls back to the star image corpus id and is labelled "photo".
     */
    @Override
    public void onCommentClick(MessageEntity dataBean) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("无网络连接");
            return;
        }
        CommentDialog commentDialog = new CommentDialog(getContext(), chatAdapter);
        commentDialog.loadData(dataBean, null, starEntity, false, false);
        commentDialog.show();

        boolean isCheckImage = TextUtils.isEmpty(dataBean.getCorpusId());
        String corpusId;
        if (isCheckImage) {
            corpusId = dataBean.getStarImageCorpusId();
        } else {
            corpusId = dataBean.getCorpusId();
        }
        StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.CORPUS_COMMENT_CLICK, "corpus_id", corpusId, "comment_type", isCheckImage ? "photo" : "corpus"));
    }

    /**
     * Ignores fast repeated taps and any tap while a share is running. The list index is looked up
     * again with indexOf rather than taken from the callback position.
     */
    @Override
    public void onShareClick(MessageEntity dataBean, int position) {
        if (DoubleClickUtils.isFastClick()) {
            return;
        }

        if (ChatShareUtils.isSharing()) {
            return;
        }

        ChatShareUtils shareUtils = new ChatShareUtils(mActivity);

        shareUtils.setOnShareClickListener(type -> StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.CORPUS_SHARE_FRAME_CLICK, "corpus_id", dataBean.getCorpusId(), "share_type", type)));

        shareUtils.shareChatMessage(recyclerViewChatContent, chatAdapter, messageEntityList.indexOf(dataBean),
                starEntity.getCallRobot(), dataBean);

        StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.CORPUS_SHARE_CLICK, "corpus_id", dataBean.getCorpusId()));

    }

    @Override
    public void onLeftPortraitClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("starEntity", starEntity);
        startActivity("/main/chat_user_setting", bundle);
    }

    @Override
    public void onRightPortraitClick() {
        startActivity("/mine/personal_info");
    }

    /**
     * 预览聊天图片
     *
     * @param url
     * @param isReceive      是否是收到的图片
     * @param composerUserId 参与人id
     */
    @Override
    public void onChatImageClick(String url, boolean isReceive, String composerUserId) {
        ArrayList<String> list = new ArrayList<>();
        list.add(ImageUtils.resizeImageUrl(url, 1080));
        //Activity 为空时不跳转
        if (getActivity() == null) {
            return;
        }
        if (isReceive) {
            PreviewChatImageActivity.start(getActivity(), list, composerUserId, false);
        } else {
            PreviewImageActivity.start(getActivity(), list, false, 0);
        }
    }

    /**
     * 长按回复 点击拍片按钮 直接制造一个消息评论
     *
     * @param dataBean
     * @param position
     */
    @Override
    public void onLongClick(MessageEntity dataBean, int position) {

        if (TextUtils.equals("最近30天没有行程安排", dataBean.getContent())) {
            return;
        }

        if (isTraceItem(dataBean, position)) {
            goToCreate(dataBean);
            return;
        }

        // 第三方机器人
        if (!TextUtils.isEmpty(dataBean.getThirdRobot())
                || TextUtils.equals(getString(R.string.item_chat_no_check_photo), dataBean.getContent())) {

            goToCreate(dataBean);

        } else {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getString(R.string.str_no_network));
                return;
            }
            CommentDialog commentDialog = new CommentDialog(getContext(), chatAdapter);
            // 当前如果有对应的语料，需要拿到对应的语料
            MessageEntity relateMessageData = getLastMessageData(position, dataBean);
            commentDialog.loadData(dataBean, relateMessageData, starEntity, false, false);
            commentDialog.show();

            boolean isCheckImage = TextUtils.isEmpty(dataBean.getCorpusId());
            String corpusId;
            if (isCheckImage) {
                corpusId = dataBean.getStarImageCorpusId();
            } else {
                corpusId = dataBean.getCorpusId();
            }
            StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.CORPUS_COMMENT_CLICK, "corpus_id",
                    corpusId, "comment_type", isCheckImage ? "photo" : "corpus"));
        }
    }

    /**
     * 查岗行程，直接回复进入创岗
     * @param dataBean
     * @param position
     * @return
     */
    private boolean isTraceItem(MessageEntity dataBean, int position) {
        if (dataBean == null) {
            return false;
        }

        if (position <= 0) {
            return false;
        }

        MessageEntity lastData = messageEntityList.get(position - 1);

        if (TextUtils.equals(dataBean.getCycleId(), lastData.getCycleId())
                && TextUtils.equals("1000104", lastData.getMessageType())
                && !TextUtils.isEmpty(lastData.getContent())
                && lastData.getContent().contains("想见你")) {
            return true;
        }

        return false;
    }

    /**
     * page_type is 1 for the no-check-photo text and 0 otherwise. The partner's friend id, star
     * id, name, avatar and identity are passed along.
     */
    private void goToCreate(MessageEntity dataBean) {
        boolean isCheckImage = false;
        Bundle bundle = new Bundle();
        bundle.putString("start_friend", starEntity.getFriendId());
        bundle.putString("start_id", starEntity.getStarId());
        bundle.putString("start_name", starEntity.getStarName());
        bundle.putString("start_avatar", starEntity.getHeadUrl());
        bundle.putString("identity", starEntity.getIdentity());
        if (TextUtils.equals(getString(R.string.item_chat_no_check_photo), dataBean.getContent())) {
            bundle.putInt("page_type", 1);
            isCheckImage = true;
        } else {
            bundle.putInt("page_type", 0);
        }
        startActivity("/mine/language_create", bundle);
        StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.CREATE_DATA_CLICK, "comment_type", isCheckImage ? "photo" : "corpus"));
    }

    /**
     * Asks for the plant info with the flag true, while the forest icon asks with false.
     */
    @Override
    public void onPlantTreeClick(MessageEntity dataBean) {
        mPresenter.requestCurrentPlantInfo(starEntity.getStarId(), true);
        StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.START_PLANT_TREE_CLICK));
    }

    /**
     * 如果当前有语料，拿到当前的语料内容，
     * 如果没有语料，则在同一轮消息中向后查找语料，找不到返回 null
     *
     * @param position
     * @param dataBean
     * @return
     */
    private MessageEntity getLastMessageData(int position, MessageEntity dataBean) {
        String cycleId = dataBean.getCycleId();
        if (dataBean.isShowComment()) {
            return dataBean;
        }

        while (true) {
            position = position + 1;

            if (position >= chatAdapter.getItemCount()) {
                break;
            }

            MessageEntity entity = chatAdapter.getItemData(position);

            if (entity.isShowComment() && TextUtils.equals(cycleId, entity.getCycleId())) {
                return entity;
            }

            if (!TextUtils.equals(cycleId, entity.getCycleId())) {
                break;
            }

        }

        return null;
    }

    /**
     * Fills the panel with the actions, and hides the chat bottom bar and the floating window. In
     * input mode it reopens the 45dp bar with the keyboard. Otherwise it expands the panel from
     * 60dp to 269dp and the margin to 279dp over 400 ms, then scrolls to the newest message.
     */
    public void showActionBottomView(List<ActionEntity.DataBean> actionList) {
        viewChatBottom.setOnChatBottomClickListener(this);
        viewChatBottom.setStarEntity(starEntity);
        viewChatBottom.setData(actionList, starEntity != null ? starEntity.getCallMe() : "");
        layoutChatBottom.setVisibility(View.GONE);
        EasyFloat.hide();
        if (isShowInputStatus) {
            setViewHeight(layoutPopView, DisplayUtils.dp2px(45f));
            setViewMarginBottom(layoutChatContainer, DisplayUtils.dp2px(45f) + defaultMargin);
            KeyboardUtils.showSoftInput(editChatBottom);
        } else {
            changeBottomViewHeight(bottomMargin, endHeight, expandTime);
            changeRecyclerViewMargin(bottomMargin, endHeight + defaultMargin, expandTime, true, false);
        }
        StatisticsUtils.click(addStatisticParam(NormalStatisticsEvent.STAR_CHAT_CLICK));
    }

    //图片上传完成后发送消息
    public void showImageEntity(ImageFileEntity result) {
        String imageUrl = "";
        if (result != null) {
            imageUrl = result.getFileUrl();
        }

        //发送消息
        currentTimeMillis = System.currentTimeMillis();
        mPresenter.sendMessage(null, signBean, starEntity, topType, topActionId, editChatBottom.getText().toString(),
                imageUrl, currentTimeMillis, "");

        editChatBottom.setText("");
        mImagePath = "";
        imageSelect.setImageResource(R.mipmap.icon_default_image);
    }

    /**
     * Socket messages are used only when their friend id matches this chat. Portrait and avatar
     * events redraw the list so the adapter picks up the new head URL.
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case EventCode.EVENT_CODE_RECEIVE_CHAT_MESSAGE://接收socket 消息
                SocketChatMessage chatMessage = (SocketChatMessage) event.getData();
                if (TextUtils.equals(starEntity.getFriendId(), chatMessage.getFriendId())) {
                    socketMessageMerge(chatMessage);
                    scrollToBottom();
                }
                break;
            case EventCode.EVENT_CODE_MODIFY_PORTRAIT_SUCCESS://刷新列表
                chatAdapter.notifyDataSetChanged();
                break;
            case EventCode.EVENT_CODE_RECIEVE_USER_NOTIFICATION_SUCCESS://红点显示
                setNoticeRedPointShowToView((boolean) event.getData());
                break;
            case EventCode.EVENT_CODE_PREVIEW_DELETE_IMAGE://删除已选图片
                mImagePath = "";
                imageSelect.setImageResource(R.mipmap.icon_default_image);
                break;
            case 10012://修改星人头像
                UserListEntity userListEntity = (UserListEntity) event.getData();
                if (TextUtils.equals(userListEntity.getId(), starEntity.getId())) {
                    starEntity = userListEntity;
                    chatAdapter.setHeadUrl(starEntity.getHeadUrl());
                    chatAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * INVISIBLE keeps the red dot's space in the layout, so nothing around it shifts.
     */
    public void setNoticeRedPointShowToView(boolean isShow) {
        centerRedPointer.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    //socket消息合并后 同步至数据库

    private void socketMessageMerge(SocketChatMessage chatMessage) {
        List<MessageEntity> receiveMessageList = new ArrayList<>();
        //如果消息所对应的请求时间戳相同 说明是自己回复的行为
        if (currentTimeMillis == chatMessage.getRequestTimeStamp()) {
            layoutChatBottom.setEnabled(false);
        }

        //添加消息到数据库
        DbHelper.getInstance().insertChatLogs(starEntity.getFriendId(), chatMessage.getMessageBos());

        // While visible, user messages ("0") appear at once, and robot messages ("1") are
        // collected for the presenter's timed display. isSystemPush stays true until a user
        // message is seen, so robot messages that come first, and type 1217, get no animation. For
        // example, [user, robot] animates the robot message, while [robot] alone does not. The
        // third tip is flagged for a third-party robot message once the second tip has been used.
        if (isFragmentVisible()) {
            boolean showThirdTips = false;
            boolean isSystemPush = true;
            for (MessageEntity dataBean : chatMessage.getMessageBos()) {
                if ("0".equals(dataBean.getSenderIsRobo())) {
                    messageEntityList.add(dataBean);
                    chatAdapter.notifyDataSetChanged();
                    isSystemPush = false;
                } else if ("1".equals(dataBean.getSenderIsRobo())) {
                    //1217 类型的消息和系统推送的消息不显示动画
                    if (!(1217 == dataBean.getCustomerMessageType()) && !isSystemPush) {
                        dataBean.setShowAnimation(true);
                        if (!TextUtils.isEmpty(dataBean.getThirdRobot()) && !ChatInfoUtils.getInstance().getSecondChatTipsStatus() &&
                                ChatInfoUtils.getInstance().getThirdChatTipsStatus()) {
                            showThirdTips = true;
                        }
                    }
                    receiveMessageList.add(dataBean);
                }
            }
            ((ChatFragmentPresenter) mPresenter).showTimerAnimation(receiveMessageList, showThirdTips);
        } else {//当前fragment 不在前台显示
            // While hidden, the whole batch is appended without animation, and the finishing steps
            // run immediately.
            messageEntityList.addAll(chatMessage.getMessageBos());
            chatAdapter.notifyDataSetChanged();
            showFinish(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShow = false;
    }

    /***
     * 回复消息和定时消息逐条显示
     */
    public void addListData(MessageEntity messageEntity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                messageEntityList.add(messageEntity);
                chatAdapter.needScrollToBottom();
                chatAdapter.notifyDataSetChanged();
                recyclerViewChatContent.post(() -> scrollToBottom());
            });
        }
    }

    /**
     * Enables the bottom bar again. The second tip is added once the list has more than 2
     * messages, and the third tip only when requested; each flag is saved as false so it shows
     * only once.
     */
    public void showFinish(boolean showThirdTips) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                layoutChatBottom.setEnabled(true);
                if (messageEntityList.size() > 2 && ChatInfoUtils.getInstance().getSecondChatTipsStatus()) {
                    insertSecondTips();
                    ChatInfoUtils.getInstance().saveSecondChatTipsStatus(false);
                }
                if (showThirdTips) {
                    insertThirdTips();
                    ChatInfoUtils.getInstance().saveThirdChatTipsStatus(false);
                }
            });
        }
    }

    /**
     * 当前的Fragment 是否显示
     */

    private boolean isVisible;

    /**
     * Tracks the pager visibility hint. isFragmentVisible needs both this and the resumed state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    public boolean isFragmentVisible() {
        return isVisible && isShow;
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.AIDOU_PAGE;
    }

    /**
     * Adds the partner's name and role, then reads the extra strings as key/value pairs. An odd
     * count leaves the last key with "", so ("a","1","b") gives {a:"1", b:""}. It sets the
     * extension on the event passed in and returns that same object.
     */
    private NormalStatisticsEvent addStatisticParam(NormalStatisticsEvent event, String... extension) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (starEntity != null) {
                jsonObject.put("chat_star_name", starEntity.getStarName());
                jsonObject.put("star_role", starEntity.getIdentityDesc());
            }

            for (int i = 0; i < extension.length; i++) {
                String key = extension[i++];
                String value = "";
                if (i < extension.length) {
                    value = extension[i];
                }
                jsonObject.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        event.setExtension(jsonObject);

        return event;
    }


    /**
     * Closes the dialog only if it exists, the fragment is still attached, and the dialog is
     * showing.
     */
    public void dismissLoading() {
        if (loadingDialog != null && getContext() != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

/*
 * Screen that lets a user build a corpus entry, or a photo post for a star, out of stacked content
 * views and upload it through LanguageCreatePresenter. Route extras fill the @Autowired fields.
 * initViews then builds the send button and the content views, and loadData asks the presenter for
 * friend details, whose callback can fill missing star fields and build the views late. In corpus
 * mode the head layout holds a topic selector and a type picker that append text, emotion or aside
 * views to mLayContent. In the other mode a photo view and a photo-text view are placed instead.
 * Adding, removing, deleting a previewed emotion and a successful image upload all re-evaluate the
 * send button, and a successful upload covers the page with a success view.
 */
package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.utils.NetworkUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonservice.widget.BottomDialog;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.main.bean.ActionEntity;
import com.quatatec.doudouyima.main.bean.ImageFileEntity;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.main.widget.ChatBottomView;
import com.quatatec.doudouyima.mine.presenter.LanguageCreatePresenter;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.doudouyima.mine.widget.language.CreateAddAsideView;
import com.quatatec.doudouyima.mine.widget.language.CreateAddEmotionView;
import com.quatatec.doudouyima.mine.widget.language.CreateAddPhotoTextView;
import com.quatatec.doudouyima.mine.widget.language.CreateAddPhotoView;
import com.quatatec.doudouyima.mine.widget.language.CreateAddTextView;
import com.quatatec.doudouyima.mine.widget.language.CreateBaseView;
import com.quatatec.doudouyima.mine.widget.language.CreateSelectContentView;
import com.quatatec.doudouyima.mine.widget.language.CreateSuccessView;
import com.quatatec.doudouyima.mine.widget.language.CreateTypeView;
import com.quatatec.doudouyima.mine.widget.language.LanguageTag;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

/**
 * Desc:语料创作（查岗照片）
 **/
@Route(path = "/mine/language_create")
@BindEventBus
public class LanguageCreateActivity extends BaseAppActivity<LanguageCreateActivity, LanguageCreatePresenter>
        implements CreateBaseView.CreateLanguageListener {

    /**
     * Any value other than PAGE_TYPE_CORPUS makes initContentAddView build the photo layout. Using
     * PAGE_TYPE_CORPUS before its declaration is legal because it is a static constant.
     */
    @Autowired(name = "page_type")
    int mPageType = PAGE_TYPE_CORPUS;//页面类型 0语料创作 1查岗照片
    public static final int PAGE_TYPE_GUARD = 1;//查岗照片

    /**
     * When this is empty, isNoParams is true and initContentAddView builds nothing until
     * getStarFriendDetailSuccess supplies a star id.
     */
    @Autowired(name = "start_id")
    String mStarId;//明星id
    /**
     * loadData requests friend details only when this is non-empty. So with both this and mStarId
     * empty, no content views are built.
     */
    @Autowired(name = "start_friend")
    String mFriendID;//主聊天明星id
    @Autowired(name = "identity")
    String mStarIdentity;//明星认证
    @Autowired(name = "start_name")
    String mStarName;//明星名字
    @Autowired(name = "start_avatar")
    String mStarAvatar;//明星头像
    /**
     * All four topic extras (type, name, id, item id) must be non-empty for initExtraAction to
     * preselect the topic. The dialog listener in onClickSelectContent later overwrites the type,
     * id and item id.
     */
    @Autowired(name = "action_type")
    String mActionType;//话题类型
    @Autowired(name = "action_name")
    String mActionName;//话题名称
    @Autowired(name = "action_id")
    String mBehaviorIds;//话题id
    @Autowired(name = "action_item_id")
    String mBehaviorItemIds;//话题子item_id

    @BindView(R.id.language_top_tv_tips)
    TextView mTvTips;
    @BindView(R.id.language_create_scroll_content)
    ScrollView mScrollView;
    @BindView(R.id.language_create_content)
    LinearLayout mLayContent;
    @BindView(R.id.language_create_content_head)
    LinearLayout mLayHeadContent;
    /**
     * Created in initViews and dereferenced in setListener and showUploadCreateButtonStyle, so
     * initViews must run before either.
     */
    private View mTvSend;
    /**
     * Kept from the friend-detail callback so that text views added later get the same call names.
     */
    private UserListEntity mUserListEntity;

    private static final float VIEW_ALPHA_VALUE = 0.36f;
    private static final int PAGE_TYPE_CORPUS = 0;//语料创作
    /**
     * Cap on views added beyond mInitViewCount; onClickSelectType rejects adds once the child
     * count reaches mInitViewCount + MAX_ADD_COUNT.
     */
    private static final int MAX_ADD_COUNT= 20;

    /**
     * Stays -1 until an album is opened, and is bounds-checked before use in uploadImageSuccess,
     * which arrives after the asynchronous upload.
     */
    private int mAddPhotoViewIndex = -1;//添加的图片view的index
    /**
     * Set when a preview starts and read when the preview-delete event comes back in
     * onReceiveEvent.
     */
    private int mCurCLickViewIndex = -1;//点击当前预览的view的index
    /**
     * Created lazily on the first topic click and reused afterwards.
     */
    private BottomDialog mBottomActionDialog = null;//话题选择框
    /**
     * Number of fixed, not user-added, children of mLayContent: 0 in corpus mode, because the head
     * views go into mLayHeadContent, and 2 in photo mode. It serves as the baseline for lighting
     * the send button, for the empty-last-view check and for the add cap.
     */
    private int mInitViewCount = 2;//初始化view的个数


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_language_create;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(isPageTypeCreateCorpus() ? "语料创作" : "查岗照片");
        mTvTips.setSelected(true);

        TextView tvSend = new TextView(this);
        tvSend.setText("发布");
        tvSend.setTextColor(Color.WHITE);
        tvSend.setTextSize(14);
        tvSend.setGravity(Gravity.CENTER);
        tvSend.setWidth(DisplayUtils.dp2px(63));
        tvSend.setHeight(DisplayUtils.dp2px(26));
        tvSend.setBackgroundResource(R.drawable.shape_corpus_gradient_16dp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DisplayUtils.dp2px(14);
        addRightButton(tvSend, lp);

        // The button starts dimmed but still enabled, so until showUploadCreateButtonStyle first
        // runs, only isCanUploadCreate gates a click.
        tvSend.setAlpha(VIEW_ALPHA_VALUE);
        mTvSend = tvSend;

        // May add nothing when mStarId is missing; getStarFriendDetailSuccess calls it again once
        // the star fields are known.
        initContentAddView();
    }

    private boolean isNoParams() {
        return TextUtils.isEmpty(mStarId);
    }

    private void initContentAddView() {
        if (isNoParams()) {
            return;
        }
        if (isPageTypeCreateCorpus()) {
            CreateSelectContentView view1 = new CreateSelectContentView(this);
            view1.setListener(this);
            view1.showAvatar(UserManager.getInstance().getAvatar());
            mLayHeadContent.addView(view1);

            CreateTypeView view2 = new CreateTypeView(this);
            view2.setListener(this);
            view2.showAvatar(mStarAvatar);
            mLayHeadContent.addView(view2);

            // Head views live in mLayHeadContent, so none of mLayContent's children count as fixed
            // here.
            mInitViewCount = 0;

            //初始化额外的条件选择
            if ((!TextUtils.isEmpty(mActionType)) && (!TextUtils.isEmpty(mActionName))
                    && (!TextUtils.isEmpty(mBehaviorIds)) && (!TextUtils.isEmpty(mBehaviorItemIds))) {
                // The topic is preselected only when all four topic extras arrived. For example, a
                // launch with action_type and action_name but no action_item_id leaves the
                // selector empty.
                initExtraAction(mActionType, mActionName);
            }

        } else {
            if (mStarName != null) {
                String format = "%s的私房照，多年压箱底的美照贡献出来吧，再以%s语气配一段图片故事，其他用户感动到不行，又甩给你许多赞";
                // Both %s placeholders take the star name; the default tip text is kept when
                // mStarName is null.
                mTvTips.setText(String.format(format, mStarName, mStarName));
            }

            // Photo view goes at index 0 and photo-text view at index 1; uploadImageSuccess
            // enables the view at index + 1 of the photo view, which is this pairing.
            mLayHeadContent.setVisibility(View.GONE);
            CreateAddPhotoView photoView = new CreateAddPhotoView(this);
            photoView.setListener(this);
            photoView.showAvatar(mStarAvatar);
            photoView.showTips(mStarName);
            mLayContent.addView(photoView);

            CreateAddPhotoTextView photoTextView = new CreateAddPhotoTextView(this);
            photoTextView.setListener(this);
            photoTextView.setActivity(this);
            photoTextView.showAvatar(mStarAvatar);
            // Stays disabled until an image upload succeeds for the preceding photo view.
            photoTextView.enableView(false);
            mLayContent.addView(photoTextView);

            mInitViewCount = 2;
        }

    }

    /**
     * 初始化额外的话题选择
     */
    private void initExtraAction(String type, String topActionId) {
        // Relies on the head order set in initContentAddView: selector at 0, type picker at 1.
        // getChildAt returns null out of range, so in photo mode both instanceof checks fail and
        // nothing happens.
        View viewChild1 = mLayHeadContent.getChildAt(0);
        if (viewChild1 instanceof CreateSelectContentView) {
            CreateSelectContentView view1 = (CreateSelectContentView) viewChild1;
            // The type string picks the setData overload: the first form gets only the text, and
            // the other two pass true or false with it. The text here is mActionName, passed in as
            // topActionId. An unmatched type leaves the selector unchanged.
            if (TextUtils.equals("1000101", type)) {
                view1.setData(topActionId);

            } else if (TextUtils.equals("1000102", type)) {
                view1.setData(true, topActionId);

            } else if (TextUtils.equals("1000103", type)) {
                view1.setData(false, topActionId);
            }
        }
        View viewChild2 = mLayHeadContent.getChildAt(1);
        if (viewChild2 instanceof CreateTypeView) {
            CreateTypeView view2 = (CreateTypeView) viewChild2;
            // Runs for every type, including unmatched ones, as long as the type picker is
            // present.
            view2.setEnableClick(true);
        }
    }

    private boolean isPageTypeCreateCorpus() {
        return mPageType == PAGE_TYPE_CORPUS;
    }

    private boolean isPageTypeCreateGuard() {
        return mPageType == PAGE_TYPE_GUARD;
    }

    @Override
    protected void setListener() {
        // The click is checked again here because the button is clickable before
        // showUploadCreateButtonStyle has disabled it.
        mTvSend.setOnClickListener(v -> {
            if (isCanUploadCreate()) {
                clickUploadCreate();
            }
        });
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(mFriendID)) {
            // Skipped when mFriendID is empty; the flag passed is true while mStarId is still
            // empty.
            mPresenter.getStarFriendDetail(mFriendID, isNoParams());
        }
    }

    @OnClick({R.id.language_create_content_head, R.id.language_create_content,
            R.id.language_tv_standard, R.id.language_tv_example,
            R.id.language_tv_problem, R.id.language_tv_agreement})
    public void onClicks(View view) {
        // The four link ids open H5 pages in the browser route. Taps on either content container
        // only dismiss the soft keyboard.
        switch (view.getId()) {
            case R.id.language_tv_standard://语料规范
                starBrowserActivity(H5Api.YC_STANDARD);
                break;
            case R.id.language_tv_example://优秀案例
                starBrowserActivity(H5Api.YC_DEMO);
                break;
            case R.id.language_tv_problem://常见问题
                starBrowserActivity(H5Api.YC_PROBLEM);
                break;
            case R.id.language_tv_agreement://签约协议
                starBrowserActivity(H5Api.AGREEMENT);
                break;
            case R.id.language_create_content_head://头部布局，关闭键盘
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.language_create_content://内容布局，关闭键盘
                KeyboardUtils.hideSoftInput(this);
                break;

            default:
                break;
        }
    }


    /**
     * Passes the page address under "h5_url" to the "/main/browser" route.
     */
    private void starBrowserActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("h5_url", url);
        startActivity("/main/browser", bundle);
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭软键盘
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Only the preview-delete code is handled, and only while the activity is alive. Emotion
        // views are removed outright. Photo views are only cleared, with -1 as the tag, so the
        // photo layout keeps its two fixed children.
        if (event.getCode() == EventCode.EVENT_CODE_PREVIEW_DELETE_IMAGE && (!isDestroyed())) {//预览后删除
            // The index is -1 until a preview is opened, and the layout may have shrunk since,
            // hence the bounds check.
            if (mCurCLickViewIndex >= 0 && mCurCLickViewIndex < mLayContent.getChildCount()) {
                View view = mLayContent.getChildAt(mCurCLickViewIndex);
                if (view instanceof CreateAddEmotionView) {
                    onClickRemoveView(view);
                }
                if(view instanceof CreateAddPhotoView){
                    onClickRemoveViewPhoto(view,-1);
                }
            }
        }
    }

    /**
     * 显示上传创作样式
     */
    private void showUploadCreateButtonStyle() {
        boolean isLighting = false;
        if (isPageTypeCreateCorpus()) {
            //语料创作，内容数大于初始view个数才能亮
            if (mLayContent.getChildCount() > mInitViewCount) {
                isLighting = true;
            }
        } else if (isPageTypeCreateGuard()) {
            // Photo mode lights the button only when the presenter's combined data for all views
            // contains the IMAGE tag string.
            String viewData = mPresenter.getViewDataByAll(mLayContent);
            //查岗照片，一定要有图片，才能亮
            if (viewData != null && viewData.contains(LanguageTag.IMAGE.getValue())) {
                isLighting = true;
            }
        }

        // Alpha and the enabled flag always change together.
        if (isLighting) {
            mTvSend.setAlpha(1.0f);
            mTvSend.setEnabled(true);
        } else {
            mTvSend.setAlpha(VIEW_ALPHA_VALUE);
            mTvSend.setEnabled(false);
        }
    }

    /**
     * 是否可以上传创作
     */
    private boolean isCanUploadCreate() {
        // Returns true whenever no rule below rejects the data, including for a page type that
        // matches neither constant.
        String viewData = mPresenter.getViewDataByAll(mLayContent);
        if (isPageTypeCreateGuard()) {
            //查岗照片----必须包含图片
            if (!viewData.contains(LanguageTag.IMAGE.getValue())) {
                return false;
            }

        } else if (isPageTypeCreateCorpus()) {
            // For this topic type, the combined data must contain both the TEXT and the IMAGE tag.
            if (TextUtils.equals(mActionType, "1000103")) {
                //必须包含 文本+图片
                if (!viewData.contains(LanguageTag.TEXT.getValue()) || !viewData.contains(LanguageTag.IMAGE.getValue())) {
                    ToastUtils.showShort("表白语料至少包含文字+表情");
                    return false;
                }
            } else {
                // Other corpus topics are judged by how many distinct content types the presenter
                // counts in the data.
                int viewTypeCount = mPresenter.getViewDataTypeCount(viewData);
                if (viewTypeCount == 0) {
                    //语料----所有语料为空
                    ToastUtils.showShort("没有语料，请重新编辑后上传");
                    return false;

                } else if (viewTypeCount == 1) {
                    //语料----只有一种内容，弹幕，则为过简单
                    if (viewData.contains(LanguageTag.ASIDE.getValue())) {
                        ToastUtils.showShort("语料过于简单，请重新编辑后上传");
                        return false;
                    }
                    //语料----只有一种内容，文字，则判断长度为是否过简单
                    if (viewData.contains(LanguageTag.TEXT.getValue())) {
                        // With a TEXT tag of length n, the whole data string must be at least n +
                        // 5 characters long. Anything else in the string, such as separators,
                        // counts toward that length too.
                        int filterLen = LanguageTag.TEXT.getValue().length() + 5;
                        if (viewData.length() < filterLen) {
                            ToastUtils.showShort("语料过于简单，请重新编辑后上传");
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 点击上传创作
     */
    private void clickUploadCreate() {
        // Photo mode uploads only the first IMAGE view's data and the first TEXT view's data with
        // the star id. Corpus mode uploads the whole serialized layout plus the star and topic
        // ids.
        KeyboardUtils.hideSoftInput(this);
        if (isPageTypeCreateGuard()) {
            //查岗照片创作
            mPresenter.uploadCreateGuard(
                    mStarId,
                    mPresenter.getViewDataByViewTagFirst(mLayContent, LanguageTag.IMAGE)
                    , mPresenter.getViewDataByViewTagFirst(mLayContent, LanguageTag.TEXT));

        } else if (isPageTypeCreateCorpus()) {
            //语料创作
            String viewData = mPresenter.getViewDataByAll(mLayContent);
            mPresenter.uploadCreateCorpus(
                    viewData
                    , mStarId
                    , mStarIdentity
                    , mBehaviorIds
                    , mBehaviorItemIds);

        }
    }

    /**
     * Both upload callbacks end in the same success display.
     */
    public void uploadCreateCorpusSuccess() {
        showCommitSuccess();
    }

    public void uploadCreateGuardSuccess() {
        showCommitSuccess();
    }

    /**
     * A null entity is ignored. When the star id was missing, the star fields are copied and the
     * content views are built now. Call names are then applied to every existing text and
     * photo-text view, which covers views built here and any added earlier.
     */
    public void getStarFriendDetailSuccess(UserListEntity userListEntity) {
        if (userListEntity != null) {
            mUserListEntity = userListEntity;
            //初始化布局
            if (isNoParams()) {
                mStarName = userListEntity.getStarName();
                mStarId = userListEntity.getStarId();
                mStarAvatar = userListEntity.getHeadUrl();
                mStarIdentity = userListEntity.getIdentity();
                // Builds views only if getStarId returned a non-empty id; otherwise isNoParams is
                // still true and nothing is added.
                initContentAddView();
            }
            // The count is cached safely because the loop neither adds nor removes children.
            int childCount = mLayContent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = mLayContent.getChildAt(i);
                if (childView instanceof CreateAddTextView) {
                    ((CreateAddTextView) childView).setCallName(userListEntity.getCallMe(), userListEntity.getCallRobot());
                } else if (childView instanceof CreateAddPhotoTextView) {
                    ((CreateAddPhotoTextView) childView).setCallName(userListEntity.getCallMe(), userListEntity.getCallRobot());
                }


            }
        }
    }

    /**
     * 获取话题List成功后刷新dialog
     */
    public void getActionListSuccess(List<ActionEntity.DataBean> list) {
        // Ignored when the list is null or the dialog has not been created yet.
        if (list != null && mBottomActionDialog != null) {
            //刷新
            ChatBottomView view = (ChatBottomView) mBottomActionDialog.findViewById(R.id.view_chat_bottom);
            view.setData(list);
        }
    }

    /**
     * 滚动到最底部
     */
    private void scrollToBottom() {
        // Posted to the main looper's queue so the scroll runs after the view just added has been
        // laid out.
        new Handler().post(() -> mScrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    @Override
    public void onClickSelectContent() {
        // Without a network connection, neither the dialog nor the request happens.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.str_no_network));
            return;
        }

        // Reopening shows the existing dialog and refetches only when the presenter holds no topic
        // data.
        if (mBottomActionDialog != null) {
            mBottomActionDialog.show();
            if (!mPresenter.hasActionData()) {
                mPresenter.getActionList();
            }

        } else {
            // The first time, the list is requested, the dialog is built and shown, and the
            // listener is wired once for all later openings.
            mPresenter.getActionList();

            BottomDialog.Builder builder = new BottomDialog.Builder(this);
            builder.customContentView(R.layout.dialog_language_create_content_type);
            mBottomActionDialog = new BottomDialog(builder);
            mBottomActionDialog.show();
            ChatBottomView chatBottomView = (ChatBottomView) mBottomActionDialog.findViewById(R.id.view_chat_bottom);
            chatBottomView.setAdjustMode(false);
            chatBottomView.setLimitClick(false);
            // Records the picked type and top id, then fills the selector much as initExtraAction
            // does, but from the picked beans. For "1000101" the item id comes from the child
            // bean; for the other two types it comes from the first-level bean. An unmatched type
            // leaves mBehaviorItemIds as it was.
            chatBottomView.setOnChatBottomClickListener((type, firstLevelBean, childBean, topType, topActionId) -> {
                mActionType = type;
                mBehaviorIds = topActionId;
                View viewChild1 = mLayHeadContent.getChildAt(0);
                if (viewChild1 instanceof CreateSelectContentView) {
                    CreateSelectContentView view1 = (CreateSelectContentView) viewChild1;

                    if (TextUtils.equals("1000101", type)) {
                        mBehaviorItemIds = childBean.getId();
                        view1.setData(childBean.getBehaviorMsg());

                    } else if (TextUtils.equals("1000102", type)) {
                        mBehaviorItemIds = firstLevelBean.getId();
                        view1.setData(true, firstLevelBean.getBehaviorUrl());

                    } else if (TextUtils.equals("1000103", type)) {
                        mBehaviorItemIds = firstLevelBean.getId();
                        view1.setData(false, firstLevelBean.getBehaviorUrl());
                    }

                }
                View viewChild2 = mLayHeadContent.getChildAt(1);
                if (viewChild2 instanceof CreateTypeView) {
                    CreateTypeView view2 = (CreateTypeView) viewChild2;
                    view2.setEnableClick(true);
                }

                // The dialog is dismissed after every pick, whatever the type.
                mBottomActionDialog.dismiss();
            });
        }
    }

    @Override
    public void onClickSelectType(CreateTypeView.Type type) {
        // Once user views exist, a new one is refused silently while the last one's data is empty.
        // At the baseline count no check is made.
        if ((mLayContent.getChildCount() > mInitViewCount) && TextUtils.isEmpty(mPresenter.getViewDataByLastChildView(mLayContent))) {
            return;
        }

        // For example, corpus mode caps mLayContent at 0 + 20 = 20 children and photo mode at 2 +
        // 20 = 22; the next add shows a toast instead.
        if ((mLayContent.getChildCount() >= mInitViewCount+MAX_ADD_COUNT)) {
            ToastUtils.showShort("最多添加"+MAX_ADD_COUNT+"条");
            return;
        }


        //隐藏之前的editText焦点，因为当添加新的editText之后会给新editText自动获取焦点
        for (int i = 0; i < mLayContent.getChildCount(); i++) {
            View view = mLayContent.getChildAt(i);
            if (view instanceof CreateAddTextView) {
                ((CreateAddTextView) view).setEditFocusable(false);
            } else if (view instanceof CreateAddAsideView) {
                ((CreateAddAsideView) view).setEditFocusable(false);
            }
        }

        if (type == CreateTypeView.Type.TEXT) {//文字
            CreateAddTextView view = new CreateAddTextView(this);
            view.setActivity(this);
            view.setListener(this);
            if (mUserListEntity != null) {
                view.setCallName(mUserListEntity.getCallMe(), mUserListEntity.getCallRobot());
            }
            view.showAvatar(mStarAvatar);
            mLayContent.addView(view);
            scrollToBottom();

        } else if (type == CreateTypeView.Type.EMOTION) {//表情
            // The emotion view is not added here. The emoticon route is opened with request code
            // 0, and onActivityResult adds the view when RESULT_OK comes back.
            Bundle bundle = new Bundle();
            bundle.putInt("page_type", 0);
            bundle.putString("start_id", mStarId);
            bundle.putString("start_name", mStarName);
            bundle.putString("start_avatar", mStarAvatar);
            startActivityForResult("/mine/language_emoticon", null, bundle, 0);

        } else if (type == CreateTypeView.Type.ASIDE) {//弹幕
            CreateAddAsideView view = new CreateAddAsideView(this);
            view.setActivity(this);
            view.setListener(this);
            mLayContent.addView(view);
            scrollToBottom();

        }
        // Also runs for the emotion branch before any view is added, so onActivityResult
        // recomputes the state again.
        showUploadCreateButtonStyle();
    }

    @Override
    public void onClickRemoveView(View itemView) {
        // Used for emotion, text and aside views, which are removed completely.
        mLayContent.removeView(itemView);
        showUploadCreateButtonStyle();
    }

    @Override
    public void onClickRemoveViewPhoto(View itemView, int photoViewTag) {
        // Photo views are never removed; their upload data and preview are cleared in place, so
        // the photo view stays at index 0.
        if( itemView instanceof CreateAddPhotoView){
            int index = mLayContent.indexOfChild(itemView);
            if (index >= 0 && index < mLayContent.getChildCount()) {
                View viewBase = mLayContent.getChildAt(index);
                if(viewBase instanceof  CreateAddPhotoView){
                    ((CreateAddPhotoView) viewBase).saveUploadData(null);
                    ((CreateAddPhotoView) viewBase).showPhotoView(null);
                }
            }
            showUploadCreateButtonStyle();
       }
    }

    @Override
    public void onClickPreviewImage(View itemView) {
        //先记录点击的view索引，然后预览图片，预览图片后会如果有点击删除，会判断这个数值
        mCurCLickViewIndex = mLayContent.indexOfChild(itemView);
    }

    @Override
    public void onClickOpenAlbum(View itemView, int photoViewTag) {
        //记录需要添加照片的view
        mAddPhotoViewIndex = mLayContent.indexOfChild(itemView);

        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted((permissions) -> {
                    // On grant, the selector opens with cropping off, compression on and GIF
                    // compression off. On denial, a dialog points the user to the settings.
                    SelectConfig config = new SelectConfig();
                    config.setCropMode(false);
                    config.setCompress(true);
                    config.setCompressGif(false);
                    ImageSelectorActivity.start(LanguageCreateActivity.this, config);

                }).onDenied(permissions ->
                DialogUtils.showDialogToOpenSetting(LanguageCreateActivity.this, getString(R.string.str_open_store_permission)))
                .start();
    }

    /**
     * A null bean returns without refreshing the button. Otherwise the local path is shown, the
     * returned file URL is saved, and the view right after the photo view is enabled; in the photo
     * layout that is index 0 enabling index 1.
     */
    public void uploadImageSuccess(ImageFileEntity bean,String imageLocalPath) {
        if (bean != null) {
            //将添加图片的view，修改为有照片的view
            if (mAddPhotoViewIndex >= 0 && mAddPhotoViewIndex < mLayContent.getChildCount()) {
                View viewBase = mLayContent.getChildAt(mAddPhotoViewIndex);
                if (viewBase instanceof CreateAddPhotoView) {
                    ((CreateAddPhotoView) viewBase).showPhotoView(imageLocalPath);

                    ((CreateAddPhotoView) viewBase).saveUploadData(bean.getFileUrl());

                    if ((mAddPhotoViewIndex + 1) < mLayContent.getChildCount()) {
                        View viewBaseNext = mLayContent.getChildAt(mAddPhotoViewIndex + 1);
                        if (viewBaseNext instanceof CreateAddPhotoTextView) {
                            ((CreateAddPhotoTextView) viewBaseNext).enableView(true);
                        }
                    }

                }
            }
            showUploadCreateButtonStyle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // A null Intent ignores every result. requestCode is never checked, so results are told
        // apart only by resultCode.
        if (dataIntent != null) {

            if (resultCode == RESULT_OK) {//选择了某个表情
                // The emotion view is built from the "id" extra and appended after all existing
                // views.
                String data = dataIntent.getStringExtra("id");
                CreateAddEmotionView view = new CreateAddEmotionView(this);
                view.setListener(this);
                view.showAvatar(mStarAvatar);
                view.showEmotionView(data);
                mLayContent.addView(view);
                scrollToBottom();
                showUploadCreateButtonStyle();

            } else if (resultCode == 777 || resultCode == 778) {
                String imageUrl = "";
                if (resultCode == 777) {
                    List<String> imageList = dataIntent.getStringArrayListExtra("intent_image_list");
                    if (imageList != null && imageList.size() > 0) {
                        imageUrl = imageList.get(0);
                    }
                } else if (resultCode == 778) {
                    imageUrl = dataIntent.getStringExtra(UCropImageActivity.SAVE_URL);
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    File file = FileUtils.getFile(imageUrl);
                    // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. A larger file only shows a
                    // toast, while a file of exactly that size is uploaded.
                    if (FileUtils.getFileSize(file) > (5 * 1024 * 1024)) {
                        ToastUtils.showShort(getString(R.string.str_language_max_size));
                    } else {
                        mPresenter.uploadImage(imageUrl);
                    }
                }

            }

        }
    }

    /**
     * 显示提交成功的结果
     */
    private void showCommitSuccess() {
        // Posts the count-change event with value 1. A screen-height success view is then inserted
        // at index 0 of the root layout, and the title and send button are cleared.
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_LANGUAGE_COUNT_CHANGE, 1));//发送创作成功通知
        CreateSuccessView successView = new CreateSuccessView(this);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight());
        successView.setLayoutParams(lp2);
        successView.setActivity(this);
        LinearLayout lLRoot = findViewById(R.id.lay_language_create_root);
        lLRoot.addView(successView, 0);

        setCenterTitle(null);
        mTvSend.setVisibility(View.GONE);
    }


}

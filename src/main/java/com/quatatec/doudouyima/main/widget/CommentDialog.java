/*
 * Bottom-sheet dialog that shows the comment thread of one chat message and lets the user post a
 * comment or a reply, like a comment, cast one emoji vote, and open a creation screen. loadData is
 * the entry point: it stores the message, the optional lastMessageData and the star, then posts a
 * paged query. Its success path runs setData, which rebuilds the shared lists behind
 * ChatCommentAdapter and then fills the header through setHeaderData. Posting, liking and voting
 * each send a JSON body through HttpHelper; liking and voting change the screen first and undo
 * that change in onFailure, while a successful post reloads page one. These actions read
 * messageBean and starEntity set by loadData and subjectId set from its results, so a load must
 * come first.
 */
package com.quatatec.doudouyima.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.utils.ARouterUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.commonbase.widget.dialog.BaseBottomDialog;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.MessageApi;
import com.quatatec.doudouyima.greendao.DbHelper;
import com.quatatec.doudouyima.listener.OnChatCommentListener;
import com.quatatec.doudouyima.main.adapter.ChatAdapter;
import com.quatatec.doudouyima.main.adapter.ChatCommentAdapter;
import com.quatatec.doudouyima.main.bean.ChatCommentEntity;
import com.quatatec.doudouyima.main.bean.ChatReplyEntity;
import com.quatatec.doudouyima.module.main.bean.MessageEntity;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.module.main.utils.ColorMatchUtil;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.main.utils.NumberUtils;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sheet height is fixed at 54% of the screen. The BindView fields live in the list header
 * inflated in initAdapter; the other views come from the dialog layout through findViewById.
 */
public class CommentDialog extends BaseBottomDialog {

    @BindView(R.id.image_ooc)
    ImageView imageOoc;
    @BindView(R.id.text_ooc_number)
    TextView textOocNumber;
    @BindView(R.id.layout_ooc)
    LinearLayout layoutOoc;
    @BindView(R.id.image_like)
    ImageView imageLike;
    @BindView(R.id.text_like_number)
    TextView textLikeNumber;
    @BindView(R.id.layout_like)
    LinearLayout layoutLike;
    @BindView(R.id.image_normal)
    ImageView imageNormal;
    @BindView(R.id.text_normal_number)
    TextView textNormalNumber;
    @BindView(R.id.layout_normal)
    LinearLayout layoutNormal;
    @BindView(R.id.image_dislike)
    ImageView imageDislike;
    @BindView(R.id.text_dislike_number)
    TextView textDislikeNumber;
    @BindView(R.id.layout_dislike)
    LinearLayout layoutDislike;
    @BindView(R.id.image_portrait)
    ImageView imagePortrait;
    @BindView(R.id.text_name_upload)
    TextView textNameUpload;
    @BindView(R.id.text_create)
    TextView mTextCreate;
    /**
     * These views are found in the constructor from the dialog's own layout, not from the header,
     * so they carry no BindView annotation.
     */
    TextView textCommentNumber;
    RelativeLayout layoutCommentNumber;
    XRecyclerView listComment;
    /**
     * Sent as pageSize. A response with exactly this many comments is taken to mean another page
     * may exist.
     */
    private static final int MAX_SIZE = 20;
    private final Context context;
    /**
     * May be null. When present, it is redrawn after a vote or a comment count change so the chat
     * list shows the new numbers.
     */
    private final ChatAdapter chatAdapter;
    EditText editChatBottom;
    ImageView iconSend;
    /**
     * Backing list shared with chatCommentAdapter. setData changes it in place and then calls
     * notifyDataSetChanged, so it must not be swapped for a new list. Index 0 holds a header item
     * of type 0, and a lone type 2 item after it marks an empty thread.
     */
    private List<ChatCommentEntity.CommentsBean> lists = new ArrayList<>();
    private ChatCommentAdapter chatCommentAdapter;
    /**
     * Copied from each loaded page and sent by reply and faceVote. It stays 0 until the first
     * successful load.
     */
    private int subjectId;
    private MessageEntity messageBean;
    private UserListEntity starEntity;
    private ChatCommentEntity chatCommentEntity;
    //是否投票了
    private boolean isVote;
    //是否正在请求表情投票
    boolean isRequestVote = false;
    /**
     * Next page to request. The load-more listener raises it before calling loadData, a failed
     * load-more lowers it back, and a successful post resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Comment being replied to; null means the send button posts a top-level comment. onReplyClick
     * sets it, and a successful post clears it.
     */
    private ChatCommentEntity.CommentsBean globalCommentBean = null;
    /**
     * Optional second message. When non-null, its commentNums is adjusted instead of
     * messageBean's.
     */
    private MessageEntity lastMessageData;

    public CommentDialog(@NonNull Context context, ChatAdapter chatAdapter) {
        super(context);
        this.context = context;
        this.chatAdapter = chatAdapter;
        // Example: on a screen 2000 px tall the sheet is 1080 px high; the int cast drops any
        // fraction.
        int height = (int) (DisplayUtils.getScreenHeight() * 0.54);
        setShowHeight(height);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_chat_comment, null);
        setContentView(contentView);

        // These lookups must come before initAdapter, which attaches the adapter and header to
        // listComment, and before initListener, which wires iconSend and editChatBottom.
        textCommentNumber = contentView.findViewById(R.id.text_comment_number);
        layoutCommentNumber = contentView.findViewById(R.id.layout_comment_number);
        listComment = contentView.findViewById(R.id.list_comment);
        editChatBottom = contentView.findViewById(R.id.edit_chat_bottom);
        iconSend = contentView.findViewById(R.id.icon_send);
        // Stays disabled until the text watcher sees at least two characters.
        iconSend.setEnabled(false);
        //初始化适配器
        initAdapter();
        //初始化监听器
        initListener();

    }

    /**
     * True when the loaded message has an empty corpusId, which marks a photo thread. It picks the
     * create-button text, the page_type passed to the creation screen and the comment_type sent
     * with statistics.
     */
    private boolean isCheckImage = false;

    /**
     * Must run after initAdapter, because it registers a listener on chatCommentAdapter, which
     * initAdapter creates.
     */
    private void initListener() {
        //发送评论
        iconSend.setOnClickListener(view -> {
            // Sends the raw text as typed. globalCommentBean then decides inside reply whether
            // this becomes a reply or a new comment.
            String content = editChatBottom.getText().toString();
            reply(content, globalCommentBean);
        });

        //编辑框监听，是否允许发送
        editChatBottom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Example: "a" leaves the button disabled and "ab" enables it. Clearing the text
                // after a post disables it again.
                iconSend.setEnabled(content.length() > 1);
            }
        });

        //点赞与回复回调
        chatCommentAdapter.setOnChatCommentListener(new OnChatCommentListener() {
            @Override
            public void onLikeClick(int position) {
                // position indexes the adapter data, which is the same lists that also holds the
                // header item at 0.
                ChatCommentEntity.CommentsBean commentsBean = chatCommentAdapter.getData().get(position);
                likeOperate(commentsBean);
            }

            @Override
            public void onReplyClick(int position) {
                // Remembering the target here is what turns the next send into a reply; the hint
                // shows the target's nickname.
                globalCommentBean = chatCommentAdapter.getData().get(position);
                editChatBottom.setHint("回复@" + globalCommentBean.getUserNickName());
                editChatBottom.requestFocus();
                KeyboardUtils.showSoftInput(editChatBottom);
                //回复某条评论打点
                NormalStatisticsEvent statisticsEvent = NormalStatisticsEvent.REPLY_COMMENT_CLICK;
                // Keys and values go in as alternating pairs, which addStatisticParam splits
                // apart.
                statisticsEvent.setExtension(addStatisticParam("comment_id", globalCommentBean.getCommentId()
                        , "comment_user_id",globalCommentBean.getUserId()));
                StatisticsUtils.click(statisticsEvent);
            }
        });
    }

    /**
     * 更新评论列表信息
     */
    private void setData(ChatCommentEntity chatCommentEntity,boolean isLoadMore) {
        // A null result changes nothing, so the list and header keep showing the previous data.
        if(chatCommentEntity == null) return;
        List<ChatCommentEntity.CommentsBean> comments = chatCommentEntity.getComments();
        if (comments == null) comments = new ArrayList<>();
        // Example: 20 comments leaves load-more available, while 19 or 0 tells the list there is
        // nothing more.
        listComment.onLoadSuccess(comments.size()==MAX_SIZE); //满一页时还可以继续加载

        //只有在第一次请求数据时须构建头部
        if(!isLoadMore){
            // A first-page load throws away every loaded page and puts back the header
            // placeholder, so real comments start at index 1.
            lists.clear();
            ChatCommentEntity.CommentsBean headerData = new ChatCommentEntity.CommentsBean();
            headerData.setItemType(0);
            lists.add(headerData);
        }
        //赋值给ChatCommentEntity
        this.chatCommentEntity = chatCommentEntity;
        //设置查询评论使用的subjectId
        subjectId = chatCommentEntity.getSubjectId();
        //更新评论数量头部展示
        textCommentNumber.setText(String.valueOf(chatCommentEntity.getCommentCount()));
        //更新评论数量设置在adapter中
        chatCommentAdapter.setCount(chatCommentEntity.getCommentCount());
        //是否有评论列表数据
        if (comments.size() > 0) {
            // Load-more pages are appended after what is already there.
            lists.addAll(comments);
            listComment.setAutoLoadEnabled(true);
        } else {
            // An empty result adds the empty-state item only when the list holds just the header,
            // which happens on an empty first page. An empty later page leaves the list as it is.
            if (lists.size() == 1) {
                ChatCommentEntity.CommentsBean commentsBean = new ChatCommentEntity.CommentsBean();
                commentsBean.setItemType(2);
                lists.add(commentsBean);
                // Auto-load is turned off here and turned back on whenever a page brings comments.
                listComment.setAutoLoadEnabled(false);
            }
        }
        chatCommentAdapter.notifyDataSetChanged();
        //设置头部数据
        setHeaderData(chatCommentEntity);
        //按钮样式
        Drawable drawableUpload = ContextCompat.getDrawable(context,R.mipmap.icon_left_upload);
        if(isCheckImage){
            mTextCreate.setText("上传照片");
            mTextCreate.setCompoundDrawablesWithIntrinsicBounds(drawableUpload,null,null,null);
        }else{
            mTextCreate.setText("我要创作");
        }

    }

    /**
     * 设置头部数据
     */
    private void setHeaderData(ChatCommentEntity chatCommentEntity) {
        if(chatCommentEntity == null) return;
        //设置语料的来源信息
        if (chatCommentEntity.getCorpusInfo() != null) {
            ChatCommentEntity.CorpusInfoBean corpusInfo = chatCommentEntity.getCorpusInfo();
            // An empty author name switches to the from-the-web style instead of showing an
            // author.
            if (TextUtils.isEmpty(corpusInfo.getCorpusUserName())) {
                //如果数据为空显示来自网络
                showFromNetStyle();
            } else {
                // The avatar URL goes through resizeImageUrl with 50 before loading.
                ImageLoader.displayImage(ImageUtils.resizeImageUrl(corpusInfo.getCorpusAvatarUrl(), 50), imagePortrait);
                // Example: for the name "Ann" the text is 11 characters long. The range 6 to 11
                // colors the last padding space and the four-character suffix, and leaves the name
                // in its default color.
                String content = corpusInfo.getCorpusUserName() + "    原创语料";
                ColorMatchUtil.setTextColor(textNameUpload, content,
                        content.length() - 5, content.length(),
                        R.color.color_black_alpha_40, false);
            }
        }
        //设置表情投票数据
        if (chatCommentEntity.getEmojiVoting() != null) {
            ChatCommentEntity.EmojiVotingBean emojiVoting = chatCommentEntity.getEmojiVoting();
            // Laugh counts go to the like views and love counts to the normal views, matching the
            // emoji types faceVote sends for those layouts.
            textLikeNumber.setText(String.valueOf(emojiVoting.getLaughNums()));
            textNormalNumber.setText(String.valueOf(emojiVoting.getLoveNums()));
            textOocNumber.setText(String.valueOf(emojiVoting.getOocNums()));
            textDislikeNumber.setText(String.valueOf(emojiVoting.getHateNums()));
            // A vote already recorded on the server is shown without adding one to its count.
            // setSelect still sets isVote, so faceVote then refuses a second vote. A null or
            // unknown type selects nothing.
            if ("laugh".equals(emojiVoting.getVotedType())) {
                setSelect(imageLike, textLikeNumber,false);
            } else if ("love".equals(emojiVoting.getVotedType())) {
                setSelect(imageNormal, textNormalNumber,false);
            } else if ("ooc".equals(emojiVoting.getVotedType())) {
                setSelect(imageOoc, textOocNumber,false);
            } else if ("hate".equals(emojiVoting.getVotedType())) {
                setSelect(imageDislike, textDislikeNumber,false);
            }
        }
    }

    /**
     * 隐藏所有表情，设置原状态
     */
    private void hideAllFace() {
        // 178 of 255, about 70% opacity, is the dimmed look; setSelect raises the chosen icon back
        // to 255.
        imageLike.setImageAlpha(178);
        imageNormal.setImageAlpha(178);
        imageOoc.setImageAlpha(178);
        imageDislike.setImageAlpha(178);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        //设置适配器数据
        chatCommentAdapter = new ChatCommentAdapter(context, lists);
        //设置头信息
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_comment_header, null);
        // Binding the header with ButterKnife is what fills every BindView field and the OnClick
        // handler, so the header views can be used only after this call.
        initHeaderView(headerView);
        listComment.setHeaderView(headerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listComment.setLayoutManager(layoutManager);
        listComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Once the first visible position reaches 1 the top of the list has scrolled away,
                // so the pinned comment-count bar is shown; near the top it is hidden.
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    //第一个可见项 >= 1 则展示评论数量布局
                    layoutCommentNumber.setVisibility(View.VISIBLE);
                } else {
                    layoutCommentNumber.setVisibility(View.GONE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        listComment.setAdapter(chatCommentAdapter);
        listComment.setAutoLoadEnabled(true);

        listComment.setOnLoadListener(recyclerView -> {
            // The page number is raised before the request, and loadData lowers it again if that
            // load fails. The call reuses the message, lastMessageData and star stored by the last
            // loadData.
            pageNum += 1;
            loadData(messageBean,lastMessageData, starEntity,false, true);
        });
    }

    /**
     * 初始化评论列表头部
     */
    private void initHeaderView(View headerView) {
        ButterKnife.bind(this, headerView);
    }

    /**
     * The four emoji layouts map to the types hate, laugh, love and ooc; text_create opens the
     * creation screen.
     */
    @OnClick({R.id.layout_dislike, R.id.layout_like, R.id.layout_normal, R.id.layout_ooc, R.id.text_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_dislike:
                faceVote(imageDislike, textDislikeNumber, "hate");
                break;
            case R.id.layout_like:
                faceVote(imageLike, textLikeNumber, "laugh");
                break;
            case R.id.layout_normal:
                faceVote(imageNormal, textNormalNumber, "love");
                break;
            case R.id.layout_ooc:
                faceVote(imageOoc, textOocNumber, "ooc");
                break;
            case R.id.text_create:
                //创建参数
                Bundle bundle = new Bundle();
                // Only loadData sets starEntity, so this branch expects loadData to have run.
                bundle.putString("start_friend",starEntity.getFriendId());
                bundle.putString("start_id",starEntity.getStarId());
                bundle.putString("start_name",starEntity.getStarName());
                bundle.putString("start_avatar",starEntity.getHeadUrl());
                bundle.putString("identity",starEntity.getIdentity());
                if(chatCommentEntity != null){
                    // Photo threads open the creator with page_type 1. Corpus threads also pass
                    // the action fields with page_type 0. With no comment data loaded, only
                    // page_type 0 is sent.
                    if(isCheckImage){
                        //照片上传的入口
                        bundle.putInt("page_type",1);
                    }else{
                        //语料上传的入口
                        bundle.putString("action_type", getActionCode(chatCommentEntity.getActionCode()));
                        bundle.putString("action_name",chatCommentEntity.getActionMsg());
                        bundle.putString("action_id",chatCommentEntity.getTopActionId());
                        bundle.putString("action_item_id",chatCommentEntity.getActionId());
                        bundle.putInt("page_type",0);
                    }
                }else{
                    //语料上传的入口
                    bundle.putInt("page_type",0);
                }
                //打点
                NormalStatisticsEvent statisticsEvent = NormalStatisticsEvent.COMMENT_CREATE_TYPE_CLICK;
                statisticsEvent.setExtension(addStatisticParam());
                StatisticsUtils.click(statisticsEvent);
                //跳转
                ARouterUtils.navigation(context, "/mine/language_create", null,bundle, -1);
                break;
        }
    }

    /**
     * 返回第一个动作的码值
     */
    private String getActionCode(String actionType) {
        if (TextUtils.isEmpty(actionType)) {
            return "";
        }
        // Codes of at least seven characters return their first seven; shorter, null or empty
        // codes give "". Example: a 10-character code yields its first 7 characters, and a
        // 6-character code yields "".
        if (actionType.length() > 6) {
            return actionType.substring(0, 7);
        }
        return "";
    }

    /**
     * 选择表情
     *
     * @param imageIcon
     * @param text
     */
    private void setSelect(ImageView imageIcon, TextView text,boolean isNeedAdd) {
        //先隐藏所有的表情
        hideAllFace();
        //设置选中
        text.setSelected(true);
        //数字加一，因为自己要参与投票
        if(isNeedAdd){
            // NumberUtils.getInteger reads the current count text and the view shows that plus
            // one; for example "12" becomes "13".
            text.setText(String.valueOf((NumberUtils.getInteger(text.getText().toString()) + 1)));
        }
        //点击选中的更大更亮
        imageIcon.setImageAlpha(255);
        // The cast relies on the icon sitting in a LinearLayout. The chosen icon grows to 42 dp in
        // both directions.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageIcon.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(42);
        layoutParams.height = DisplayUtils.dp2px(42);
        imageIcon.setLayoutParams(layoutParams);
        // Setting isVote here blocks further votes, both for a fresh vote and for one read back
        // from the server.
        isVote = true;
    }

    /**
     * 加载接口数据
     *
     * @param dataBean
     * @param starEntity
     */
    public void loadData(MessageEntity dataBean,MessageEntity lastMessageData, UserListEntity starEntity, boolean isNeedRefreshAdapter, boolean isLoadMore) {
        // These stored values are reused later by load-more, reply, faceVote and the statistics
        // payload.
        this.messageBean = dataBean;
        this.lastMessageData = lastMessageData;
        this.starEntity = starEntity;
        //是否是查看照片评论
        isCheckImage = TextUtils.isEmpty(dataBean.getCorpusId());
        Map<String, Object> params = new HashMap<>();
        params.put("corpusId", dataBean.getCorpusId());
        params.put("starImageId", dataBean.getStarImageCorpusId());
        params.put("starId", starEntity.getStarId());
        params.put("userId", UserManager.getInstance().getCustomerId());
        params.put("composerUserId", dataBean.getComposerUserId());
        params.put("composerUserType", dataBean.getComposerUserType());
        params.put("messageId", dataBean.getMessageId());
        // Uses the current pageNum field, which this method never resets; reply sets it to 1
        // before reloading.
        params.put("pageNum",pageNum);
        params.put("pageSize",MAX_SIZE);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(params));
        HttpHelper.execute(getContext(), EHttp.create(MessageApi.class).getCommentList(body), new ApiCallback<ChatCommentEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String result) {
                // Only a failed load-more rolls back the page counter and tells the list. A failed
                // first-page load leaves the dialog as it was.
                if (isLoadMore) {
                    pageNum -= 1;
                    listComment.onLoadFailed();
                }
            }

            @Override
            public void onSuccess(ChatCommentEntity result) {
                // setData runs even when result is null, and in that case it returns at once.
                setData(result, isLoadMore);
                if (result != null && result.getComments() != null) {
                    //需要刷新列表
                    if (isNeedRefreshAdapter) {
                        //界面上完成数据的更新
                        if(lastMessageData != null){
                            // Within this class, only the reload after a post passes
                            // isNeedRefreshAdapter as true. It adds one to commentNums, for
                            // example "4" becomes "5", on lastMessageData if present and otherwise
                            // on messageBean.
                            String commentNums = lastMessageData.getCommentNums();
                            int number = NumberUtils.getInteger(commentNums)+1;
                            lastMessageData.setCommentNums(String.valueOf(number));
                        }else{
                            String commentNums = messageBean.getCommentNums();
                            int number = NumberUtils.getInteger(commentNums)+1;
                            messageBean.setCommentNums(String.valueOf(number));
                        }

                        // The chat list is redrawn and messageBean is then written to the
                        // database.
                        if(chatAdapter != null){
                            //通知刷新
                            chatAdapter.notifyDataSetChanged();
                        }
                        //对列表 messageEntity 产生了影响需要更新数据库
                        DbHelper.getInstance().updateMessageEntity(messageBean);
                    }
                }
            }
        });
    }

    /**
     * 回复评论
     */
    private void reply(String content, ChatCommentEntity.CommentsBean commentsBean) {
        // A new loading dialog is created on each call and closed in onComplete, after success or
        // failure.
        Dialog loadingDialog = DialogUtils.buildSystemLoadingDialog(context);
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        // A non-null target turns the post into a reply carrying the replied user's name, id,
        // comment id and content. A null target posts a plain comment.
        if (commentsBean != null) {
            params.put("commentType", "reply");
            params.put("beRepliedUserName", commentsBean.getUserNickName());
            params.put("beRepliedContent", commentsBean.getCommentContent());
            params.put("beRepliedUserId", commentsBean.getUserId());
            params.put("beRepliedCommentId", commentsBean.getCommentId());
        } else {
            params.put("commentType", "comment");
        }
        // subjectId comes from the last loaded page, and messageBean and starEntity come from
        // loadData, so a post needs an earlier load.
        params.put("subjectId", subjectId);
        params.put("corpusId", messageBean.getCorpusId());
        params.put("starImageCorpusId", messageBean.getStarImageCorpusId());
        params.put("starId", starEntity.getStarId());
        params.put("userId", UserManager.getInstance().getCustomerId());
        params.put("userNickName", UserManager.getInstance().getNickName());
        params.put("messageId", messageBean.getMessageId());
        params.put("commentContent", content);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(params));
        HttpHelper.execute(getContext(), EHttp.create(MessageApi.class).commentOrReply(body), new ApiCallback<ChatReplyEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String result) {
                //提示错误信息
                ToastUtils.showShort(result);
            }

            @Override
            public void onSuccess(ChatReplyEntity result) {
                //为了保证评论列表的刷新
                pageNum = 1;
                //数据请求的是第一页，因为用户评论后在第一页
                loadData(messageBean,lastMessageData, starEntity, true, false);
                //重置输入框
                editChatBottom.setText("");
                // Puts back the default comment hint in place of a reply target's name.
                // globalCommentBean is cleared just below, so the next send is a plain comment.
                editChatBottom.setHint(getContext().getResources().getString(R.string.text_hint_comment));
                KeyboardUtils.hideSoftInput(editChatBottom);
                globalCommentBean = null;
                //发送评论打点
                NormalStatisticsEvent statisticsEvent = NormalStatisticsEvent.SEND_COMMENT_CLICK;
                // The statistics take the new comment's id and user id from the server reply.
                statisticsEvent.setExtension(addStatisticParam("comment_id",result.getCommentId()
                        ,"comment_user_id",result.getUserId()));
                StatisticsUtils.click(statisticsEvent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Dismisses the loading dialog only if it is still showing.
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 点赞
     *
     * @param commentsBean
     */
    private void likeOperate(ChatCommentEntity.CommentsBean commentsBean) {
        // The like is shown at once: the flag is set and the count raised before the request, and
        // onFailure reverses both.
        commentsBean.setIsPraise(1);
        commentsBean.setDoLikeNum(commentsBean.getDoLikeNum()+1);
        chatCommentAdapter.notifyDataSetChanged();
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentsBean.getCommentId());
        params.put("userId", UserManager.getInstance().getCustomerId());
        params.put("username", UserManager.getInstance().getNickName());
        params.put("isPraise", 1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(params));
        HttpHelper.execute(getContext(), EHttp.create(MessageApi.class).likeOperate(body), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String result) {
                // Undoes the early change by setting the flag back to 0 and lowering the count by
                // one, for example 8 back to 7.
                commentsBean.setIsPraise(0);
                commentsBean.setDoLikeNum(commentsBean.getDoLikeNum()-1);
                chatCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Void result) {
                //点赞某条评论打点
                NormalStatisticsEvent statisticsEvent = NormalStatisticsEvent.CORPUS_COMMENT_ASSIST_CLICK;
                // Sent only after the server accepts the like.
                statisticsEvent.setExtension(addStatisticParam("comment_id",commentsBean.getCommentId()
                        ,"comment_user_id",commentsBean.getUserId()));
                StatisticsUtils.click(statisticsEvent);
            }
        });
    }

    /**
     * 表情投票
     *
     * @param imageView
     * @param textNumber
     * @param type
     */
    private void faceVote(ImageView imageView, TextView textNumber, String type) {
        // isRequestVote drops taps while a vote request is pending; onComplete clears it.
        if (isRequestVote) {
            return;
        }
        isRequestVote = true;
        //已经投票报错
        if (isVote) {
            // A vote already cast or loaded ends the attempt. It also clears the pending flag
            // again, so later taps still reach this toast.
            isRequestVote = false;
            ToastUtils.showShort("已经投票了哦~");
            return;
        }
        // The current icon size is saved before setSelect enlarges it, so onFailure can restore
        // it.
        LinearLayout.LayoutParams oldParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int oldWidth = oldParams.width;
        int oldHeight = oldParams.height;
        setSelect(imageView, textNumber,true);
        // The vote also raises the message's commentNums by one, on lastMessageData when set and
        // on messageBean otherwise; onFailure subtracts it again.
        if(lastMessageData != null){
            String commentNums = lastMessageData.getCommentNums();
            int number = NumberUtils.getInteger(commentNums)+1;
            lastMessageData.setCommentNums(String.valueOf(number));
        }else{
            String commentNums = messageBean.getCommentNums();
            int number = NumberUtils.getInteger(commentNums)+1;
            messageBean.setCommentNums(String.valueOf(number));
        }

        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("userId", UserManager.getInstance().getCustomerId());
        params.put("emojiType", type);
        params.put("messageId", messageBean.getMessageId());
        params.put("starImageCorpusId", messageBean.getStarImageCorpusId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(params));
        HttpHelper.execute(getContext(), EHttp.create(MessageApi.class).requestFaceVote(body), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String result) {
                // Failure reverts the vote: every icon is dimmed, the count drops by one, the icon
                // size is restored, and isVote is cleared so the user may vote again.
                hideAllFace();
                textNumber.setSelected(false);
                textNumber.setText(String.valueOf(NumberUtils.getInteger(textNumber.getText().toString()) - 1));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = oldWidth;
                layoutParams.height = oldHeight;
                imageView.setLayoutParams(layoutParams);
                if(lastMessageData != null){
                    lastMessageData.setCommentNums(String.valueOf(NumberUtils.getInteger(lastMessageData.getCommentNums())-1));
                }else{
                    messageBean.setCommentNums(String.valueOf(NumberUtils.getInteger(messageBean.getCommentNums())-1));
                }
                isVote = false;
            }

            @Override
            public void onSuccess(Void result) {
                //通知刷新会话列表
                if(chatAdapter != null){
                    chatAdapter.notifyDataSetChanged();
                }
                //表情投票打点
                NormalStatisticsEvent statisticsEvent = NormalStatisticsEvent.CORPUS_VOTE_CLICK;
                // The emoji type goes as the single pair vote_name.
                statisticsEvent.setExtension(addStatisticParam("vote_name",type));
                StatisticsUtils.click(statisticsEvent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Cleared here rather than in onSuccess or onFailure, so it resets on either
                // outcome.
                isRequestVote = false;
            }
        });
    }

    /**
     * 设置来源网络样式
     */
    private void showFromNetStyle() {
        // Shrinks the portrait slot to a 13 dp icon and replaces the author text with a grey
        // source label.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imagePortrait.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(13);
        layoutParams.height = DisplayUtils.dp2px(13);
        imagePortrait.setImageResource(R.mipmap.icon_comment_from_net);
        textNameUpload.setTextColor(ContextCompat.getColor(ContextUtils.getContext(), R.color.color_black_alpha_40));
        textNameUpload.setText("来源于网络");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, DeviceUtils decides from the focused view and the event whether the
        // keyboard should close. The event is then passed on to the dialog in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (DeviceUtils.isShouldHideKeyboard(v, ev)) {
                DeviceUtils.hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the statistics payload: star name, role, corpus id and comment type when a star is
     * loaded, then the extension strings read as key, value pairs. Example: ("comment_id", "12",
     * "comment_user_id", "7") adds two entries, and a lone ("vote_name") would add vote_name with
     * an empty value.
     */
    private JSONObject addStatisticParam(String... extension) {
        JSONObject jsonObject = new JSONObject();
        String corpusId = "";
        String commentType = "";
        if(messageBean != null){
            // Photo threads report the star image corpus id with type photo, and corpus threads
            // report corpusId with type corpus. With no message loaded, both stay empty strings.
            if(isCheckImage){
                commentType = "photo";
                corpusId = messageBean.getStarImageCorpusId();
            }else{
                commentType = "corpus";
                corpusId = messageBean.getCorpusId();
            }
        }
        try {
            if(starEntity != null){
                jsonObject.put("chat_star_name",starEntity.getStarName());
                jsonObject.put("star_role",starEntity.getIdentityDesc());
                jsonObject.put("corpus_id",corpusId);
                jsonObject.put("comment_type",commentType);
            }
            //参数按 key, value 成对传入
            for (int i = 0; i < extension.length; i++) {
                // i is advanced here and again by the loop, so each pass uses up one key and its
                // value.
                String key = extension[i++];
                String value = "";
                if (i < extension.length) {
                    value = extension[i];
                }
                jsonObject.put(key, value);
            }
        } catch (JSONException e) {
            // A failure keeps the entries added so far, and the object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

}

/*
 * Shows one message's chat lines and its comment thread, and lets the user reply, like comments,
 * cast one of four face votes and open a creation screen. initViews binds the views and adapters,
 * then asks MessageCommentDetailPresenter for page 1 of comments. Public methods such as
 * showResult, showVoteSuccess, likeOperateSuccess and restoreReplyStatus update the screen from
 * request results. showResult fills the chat list once, rebuilds or extends the comment list, and
 * then refreshes the header block of creator info and vote counts. Calls share state: the page
 * number, the subject id from the latest response, the comment being replied to and whether a face
 * has been highlighted.
 */
package com.quatatec.doudouyima.main.activity;

import android.content.Intent;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.utils.ARouterUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnChatCommentListener;
import com.quatatec.doudouyima.main.adapter.ChatCommentAdapter;
import com.quatatec.doudouyima.main.adapter.CommentChatAdapter;
import com.quatatec.doudouyima.main.bean.ChatCommentEntity;
import com.quatatec.doudouyima.main.bean.MessageCenterBean;
import com.quatatec.doudouyima.main.presenter.MessageCommentDetailPresenter;
import com.quatatec.doudouyima.module.main.utils.ColorMatchUtil;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.main.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/comment_detail")
public class MessageCommentDetailActivity extends BaseAppActivity<MessageCommentDetailActivity, MessageCommentDetailPresenter> implements View.OnClickListener {

    private XRecyclerView recyclerViewChatContent;
    private CommentChatAdapter chatAdapter;

    TextView textCommentNumber;

    RelativeLayout layoutCommentNumber;

    XRecyclerView listComment;

    EditText editChatBottom;

    ImageView iconSend;

    /**
     * Comment rows for chatCommentAdapter; after any non-load-more result, index 0 holds a
     * placeholder of item type 0, followed by fetched comments or by one type-2 empty-state row.
     */
    private List<ChatCommentEntity.CommentsBean> lists = new ArrayList<>();
    private ChatCommentAdapter chatCommentAdapter;

    ImageView imagePortrait;
    TextView textNameUpload;

    ImageView imageLike;
    TextView textLikeNumber;
    ImageView imageNormal;
    TextView textNormalNumber;
    ImageView imageOoc;
    TextView textOocNumber;
    ImageView imageDislike;
    TextView textDislikeNumber;
    LinearLayout layoutDislike;
    LinearLayout layoutOoc;
    LinearLayout layoutNormal;
    LinearLayout layoutLike;

    TextView mTextCreate;


    /**
     * Chat lines of the message; only the first showResult that finds this list empty fills it, so
     * later pages do not append the same lines again.
     */
    private List<ChatCommentEntity.MessageInfosBean> chatList = new ArrayList<>();

    /**
     * Taken from the most recent response and sent with every reply and face vote.
     */
    private int subjectId;
    /**
     * Page to request; starts at 1, is incremented before each auto load-more request and goes
     * back to 1 only through resetPage.
     */
    private int pageNum = 1;

    /**
     * Comment chosen through onReplyClick as the reply target, passed to reply; null when no
     * comment is targeted, and reset to null by restoreReplyStatus.
     */
    private ChatCommentEntity.CommentsBean globalCommentBean;
    MessageCenterBean messageCenterBean;
    /**
     * Turns true once setSelect highlights any face and is passed unchanged to each later faceVote
     * request.
     */
    private boolean isVote;


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_message_comment_detail;
    }

    @Override
    protected void initVariable(Intent intent) {
        messageCenterBean = (MessageCenterBean) intent.getSerializableExtra("comment_center_entity");
    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setCenterTitle("语料条评");

        initView();

        // initView must run first so the adapters have views to attach to, and initCommentView
        // must precede initCommentListener, which sets a listener on the chatCommentAdapter
        // created there.
        initChatAdapter();

        initCommentView();

        initCommentListener();

        // The first request uses isLoadMore false, so showResult clears the comment list and
        // inserts the placeholder row.
        mPresenter.requestCommentList(messageCenterBean, pageNum, false);
    }

    private void initView() {
        recyclerViewChatContent = findViewById(R.id.recycler_view_chat_content);
        textCommentNumber = findViewById(R.id.text_comment_number);
        layoutCommentNumber = findViewById(R.id.layout_comment_number);
        listComment = findViewById(R.id.list_comment);
        editChatBottom = findViewById(R.id.edit_chat_bottom);
        iconSend = findViewById(R.id.icon_send);
    }


    /**
     * Binds views from the header inflated in initCommentView; the four face layouts and the
     * create text send their clicks to onClick.
     */
    private void initHeaderView(View view) {
        imagePortrait = view.findViewById(R.id.image_portrait);
        textNameUpload = view.findViewById(R.id.text_name_upload);

        imageLike = view.findViewById(R.id.image_like);
        textLikeNumber = view.findViewById(R.id.text_like_number);
        imageNormal = view.findViewById(R.id.image_normal);
        textNormalNumber = view.findViewById(R.id.text_normal_number);
        imageOoc = view.findViewById(R.id.image_ooc);
        textOocNumber = view.findViewById(R.id.text_ooc_number);
        imageDislike = view.findViewById(R.id.image_dislike);
        textDislikeNumber = view.findViewById(R.id.text_dislike_number);

        mTextCreate = view.findViewById(R.id.text_create);

        layoutLike = view.findViewById(R.id.layout_like);
        layoutNormal = view.findViewById(R.id.layout_normal);
        layoutOoc = view.findViewById(R.id.layout_ooc);
        layoutDislike = view.findViewById(R.id.layout_dislike);

        layoutLike.setOnClickListener(this);
        layoutNormal.setOnClickListener(this);
        layoutOoc.setOnClickListener(this);
        layoutDislike.setOnClickListener(this);
        mTextCreate.setOnClickListener(this);
    }


    private void initChatAdapter() {
        chatAdapter = new CommentChatAdapter(this, chatList);
        recyclerViewChatContent.setAdapter(chatAdapter);
    }

    private void initCommentView() {
        chatCommentAdapter = new ChatCommentAdapter(this, lists);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_comment_header, null);
        initHeaderView(inflate);
        listComment.setHeaderView(inflate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listComment.setLayoutManager(layoutManager);

        listComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shows the comment-count bar once the first visible position is 1 or more, i.e.
                // position 0 has scrolled off; back at 0 it hides again.
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    layoutCommentNumber.setVisibility(View.VISIBLE);
                } else {
                    layoutCommentNumber.setVisibility(View.GONE);
                }

                super.onScrolled(recyclerView, dx, dy);

            }
        });

        listComment.setAdapter(chatCommentAdapter);
        listComment.setAutoLoadEnabled(true);
        listComment.setOnLoadListener(xrecyclerview -> {
            // pageNum is raised before the request, so the first auto load asks for page 2 with
            // isLoadMore true, which makes showResult append rather than rebuild.
            pageNum++;
            mPresenter.requestCommentList(messageCenterBean, pageNum, true);
        });

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }


    /**
     * Ignores a null result; otherwise it updates the image-mode flag, the chat lines, the comment
     * rows and the count label, then redraws the header from the same entity.
     */
    public void showResult(ChatCommentEntity chatCommentEntity, boolean isLoadMore) {
        if (chatCommentEntity == null) {
            return;
        }

        // isCheckImage decides both the header button text in setHeaderData and which extras the
        // create click sends.
        if (!TextUtils.isEmpty(messageCenterBean.starImageCorpusId)) {
            isCheckImage = true;
        } else {
            isCheckImage = false;
        }

        if (chatList.size() <= 0) {
            chatList.addAll(chatCommentEntity.getMessageInfos());
            chatAdapter.notifyDataSetChanged();
        }

        List<ChatCommentEntity.CommentsBean> comments = chatCommentEntity.getComments();
        // Passes whether this page held exactly 20 comments; a page of 7 gives false, a full page
        // of 20 gives true.
        listComment.onLoadSuccess(comments.size() == 20);
        if (!isLoadMore) {
            lists.clear();
            ChatCommentEntity.CommentsBean children = new ChatCommentEntity.CommentsBean();
            children.setItemType(0);
            lists.add(children);
        }


        this.chatCommentEntity = chatCommentEntity;
        subjectId = chatCommentEntity.getSubjectId();
        textCommentNumber.setText(String.valueOf(chatCommentEntity.getCommentCount()));
        chatCommentAdapter.setCount(chatCommentEntity.getCommentCount());
        // A non-empty page is appended and auto-load is re-enabled. An empty page adds the type-2
        // row only when lists holds just the placeholder. For example, a first load with 0
        // comments yields [type 0, type 2] with auto-load off, while an empty load-more page
        // leaves lists unchanged.
        if (comments.size() > 0) {
            lists.addAll(comments);
            listComment.setAutoLoadEnabled(true);
        } else {
            // 暂无评论
            if (lists.size() == 1) {
                ChatCommentEntity.CommentsBean child = new ChatCommentEntity.CommentsBean();
                child.setItemType(2);
                lists.add(child);
                listComment.setAutoLoadEnabled(false);
            }
        }
        chatCommentAdapter.notifyDataSetChanged();
        setHeaderData(chatCommentEntity);
    }

    /**
     * Returns the first seven characters when the code is longer than six, otherwise an empty
     * string; "abcdefghij" gives "abcdefg", while "abcdef" and null give "".
     */
    private String getActionCode(String actionType) {
        if (TextUtils.isEmpty(actionType)) {
            return "";
        }
        if (actionType.length() > 6) {
            return actionType.substring(0, 7);
        }

        return "";
    }

    private ChatCommentEntity chatCommentEntity;
    private boolean isCheckImage;

    private void setHeaderData(ChatCommentEntity chatCommentEntity) {

        if (chatCommentEntity == null) {
            return;
        }

        if (chatCommentEntity.getCorpusInfo() != null) {
            ChatCommentEntity.CorpusInfoBean corpusInfo = chatCommentEntity.getCorpusInfo();
            // An empty creator name switches the header to the network-source style; otherwise it
            // loads the avatar through resizeImageUrl with 50. It then shows the name with a fixed
            // suffix and colors the last five characters of the combined text.
            if (TextUtils.isEmpty(corpusInfo.getCorpusUserName())) {
                showFromNetStyle();
            } else {
                ImageLoader.displayImage(ImageUtils.resizeImageUrl(corpusInfo.getCorpusAvatarUrl(), 50), imagePortrait);
                String name = corpusInfo.getCorpusUserName() + "    " + "原创语料";
                ColorMatchUtil.setTextColor(textNameUpload, name, name.length() - 5, name.length(), R.color.color_black_alpha_40, false);
            }
        }

        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_left_upload);
        // In image mode the button gets the upload text and a left icon; otherwise it gets the
        // creation text and no icon is set here.
        if (isCheckImage) {
            mTextCreate.setText("上传照片");
            mTextCreate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        } else {
            mTextCreate.setText("我要创作");
        }


        if (chatCommentEntity.getEmojiVoting() != null) {
            ChatCommentEntity.EmojiVotingBean emojiVoting = chatCommentEntity.getEmojiVoting();
            textLikeNumber.setText(String.valueOf(emojiVoting.getLaughNums()));
            textNormalNumber.setText(String.valueOf(emojiVoting.getLoveNums()));
            textOocNumber.setText(String.valueOf(emojiVoting.getOocNums()));
            textDislikeNumber.setText(String.valueOf(emojiVoting.getHateNums()));

            // Highlights the face the user already voted for, with isNeedAdd false so the count
            // from the server is not raised again; any other voted type leaves all faces as they
            // are.
            if ("laugh".equals(emojiVoting.getVotedType())) {
                setSelect(imageLike, textLikeNumber, false);
            } else if ("love".equals(emojiVoting.getVotedType())) {
                setSelect(imageNormal, textNormalNumber, false);
            } else if ("ooc".equals(emojiVoting.getVotedType())) {
                setSelect(imageOoc, textOocNumber, false);
            } else if ("hate".equals(emojiVoting.getVotedType())) {
                setSelect(imageDislike, textDislikeNumber, false);
            }

        }
    }


    /**
     * Dims all four faces, then marks the given text as selected, enlarges the given icon to 42dp
     * square at full opacity and sets isVote. With isNeedAdd the shown number is parsed and raised
     * by one, e.g. "12" becomes "13".
     */
    private void setSelect(ImageView imageIcon, TextView text, boolean isNeedAdd) {
        hideAllFace();
        text.setSelected(true);
        if (isNeedAdd) {
            text.setText(String.valueOf(NumberUtils.getInteger(text.getText().toString()) + 1));
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageIcon.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(42);
        layoutParams.height = DisplayUtils.dp2px(42);
        imageIcon.setLayoutParams(layoutParams);
        imageIcon.setImageAlpha(255);
        isVote = true;
    }

    private void hideAllFace() {
        // 255 * .7f is 178.5, which the int cast truncates to 178 for every unselected face.
        imageLike.setImageAlpha((int) (255 * .7f));
        imageNormal.setImageAlpha((int) (255 * .7f));
        imageOoc.setImageAlpha((int) (255 * .7f));
        imageDislike.setImageAlpha((int) (255 * .7f));
    }


    /**
     * Highlights the given face and raises its shown count by one locally without refetching the
     * totals.
     */
    public void showVoteSuccess(ImageView imageView, TextView textNumber) {
        setSelect(imageView, textNumber, true);

    }


    private void initCommentListener() {

        iconSend.setOnClickListener(v -> {
            String content = editChatBottom.getText().toString();
            // Sends the raw text with the current reply target, which is null unless a comment's
            // reply button was tapped.
            mPresenter.reply(content, globalCommentBean, messageCenterBean, subjectId);
        });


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
                // Send is enabled only for text of two or more characters: "a" leaves it disabled,
                // "ab" enables it.
                iconSend.setEnabled(content.length() > 1);
            }
        });


        chatCommentAdapter.setOnChatCommentListener(new OnChatCommentListener() {
            @Override
            public void onLikeClick(int position) {
                ChatCommentEntity.CommentsBean commentsBean = chatCommentAdapter.getData().get(position);
                mPresenter.likeOperate(commentsBean);
            }

            @Override
            public void onReplyClick(int position) {
                // Stores the tapped comment as the reply target, shows its nickname in the hint
                // and focuses the input with the keyboard open.
                globalCommentBean = chatCommentAdapter.getData().get(position);
                editChatBottom.setHint("回复@" + globalCommentBean.getUserNickName());

                editChatBottom.requestFocus();
                KeyboardUtils.showSoftInput(editChatBottom);

            }
        });


    }

    /**
     * Clears the input, restores the default hint, hides the keyboard and drops the reply target,
     * so the next send carries null.
     */
    public void restoreReplyStatus() {
        editChatBottom.setText("");
        editChatBottom.setHint(getContext().getResources().getString(R.string.text_hint_comment));
        KeyboardUtils.hideSoftInput(editChatBottom);
        globalCommentBean = null;
    }

    public void likeOperateSuccess(ChatCommentEntity.CommentsBean commentsBean) {
        // 强制设置为喜欢
        commentsBean.setIsPraise(1);
        commentsBean.setDoLikeNum(commentsBean.getDoLikeNum() + 1);
        chatCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Each face layout sends its own image and count views, a fixed vote type and the current
        // isVote. The mapping is dislike to "hate", like to "laugh", normal to "love" and ooc to
        // "ooc".
        switch (view.getId()) {
            case R.id.layout_dislike:
                mPresenter.faceVote(imageDislike, textDislikeNumber,
                        subjectId,
                        messageCenterBean.messageId,
                        "hate",
                        isVote,
                        messageCenterBean);

                break;
            case R.id.layout_like:
                mPresenter.faceVote(imageLike, textLikeNumber,
                        subjectId,
                        messageCenterBean.messageId,
                        "laugh", isVote,
                        messageCenterBean
                );

                break;
            case R.id.layout_normal:
                mPresenter.faceVote(imageNormal, textNormalNumber,
                        subjectId,
                        messageCenterBean.messageId,
                        "love",
                        isVote,
                        messageCenterBean
                );
                break;
            case R.id.layout_ooc:
                mPresenter.faceVote(imageOoc, textOocNumber,
                        subjectId,
                        messageCenterBean.messageId,
                        "ooc",
                        isVote,
                        messageCenterBean
                );
                break;

            case R.id.text_create:

                Bundle bundle = new Bundle();

                // Only the first friend id is forwarded, and only when the list is non-empty.
                if (chatCommentEntity != null && chatCommentEntity.getFriendIds() != null && chatCommentEntity.getFriendIds().size() > 0) {
                    String startFriend = chatCommentEntity.getFriendIds().get(0);
                    bundle.putString("start_friend", startFriend);
                }

                if (chatCommentEntity != null) {
                    // Image mode sends only page_type 1. Otherwise the action fields go out with
                    // page_type 0, and the action type is cut to seven characters by
                    // getActionCode.
                    if (isCheckImage) {
                        bundle.putInt("page_type", 1);
                    } else {
                        bundle.putString("action_type", getActionCode(chatCommentEntity.getActionCode()));
                        bundle.putString("action_name", chatCommentEntity.getActionMsg());
                        bundle.putString("action_id", chatCommentEntity.getTopActionId());
                        bundle.putString("action_item_id", chatCommentEntity.getActionId());
                        bundle.putInt("page_type", 0);
                    }
                } else {
                    // With no response loaded yet, the screen is opened with page_type 0 and no
                    // action fields.
                    bundle.putInt("page_type", 0);
                }


                ARouterUtils.navigation(this, "/mine/language_create", null, bundle, -1);

                break;
            default:

                break;
        }
    }


    /**
     * Shrinks the portrait to 13dp square with the network-source icon and shows a fixed source
     * label in 40%-alpha black instead of a creator name.
     */
    private void showFromNetStyle() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imagePortrait.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(13);
        layoutParams.height = DisplayUtils.dp2px(13);
        imagePortrait.setImageResource(R.mipmap.icon_comment_from_net);

        textNameUpload.setTextColor(ContextCompat.getColor(ContextUtils.getContext(), R.color.color_black_alpha_40));
        textNameUpload.setText("来源于网络");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, DeviceUtils decides from the focused view and the touch whether to
        // hide the keyboard; the event is always passed on to super so normal touch handling still
        // runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (DeviceUtils.isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void resetPage() {
        // Sets pageNum back to 1, so the next auto load-more asks for page 2 again.
        pageNum = 1;
    }
}

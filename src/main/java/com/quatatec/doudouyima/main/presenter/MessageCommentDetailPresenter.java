/*
 * Drives the comment detail screen for one message: loading pages of comments, emoji votes,
 * posting a comment or a reply, and liking a comment. Each action builds a parameter map,
 * serializes it with Gson into a JSON request body and posts it through HttpHelper. Votes and
 * likes update the view before the request is sent, and their callbacks do nothing with the
 * result. A successful comment or reply makes the view reset its paging, then reloads page 1. A
 * flag stops a second vote from starting while one is in flight.
 */
package com.quatatec.doudouyima.main.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.MessageApi;
import com.quatatec.doudouyima.main.activity.MessageCommentDetailActivity;
import com.quatatec.doudouyima.main.bean.ChatCommentEntity;
import com.quatatec.doudouyima.main.bean.MessageCenterBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageCommentDetailPresenter extends BasePresenter<MessageCommentDetailActivity> {

    /**
     * Page size sent with every comment-list request.
     */
    public static final int MAX_SIZE = 20;

    /**
     * Set while a vote request is in flight, and cleared in that request's onComplete.
     */
    private boolean isRequestVote;



    /**
     * The ids come from messageBean, and the user id comes from UserManager. isLoadMore is passed
     * unchanged to showResult with the result. A failure is silent and leaves the view as it was.
     */
    public void requestCommentList(final MessageCenterBean messageBean, final int page, final boolean isLoadMore) {

        Map<String, Object> params = new HashMap<>();
        params.put("corpusId", messageBean.corpusId);
        params.put("starImageId", messageBean.starImageCorpusId);
        params.put("starId", messageBean.starId);
        params.put("userId", UserManager.getInstance().getCustomerId());
        params.put("composerUserId", messageBean.composerUserId);
        params.put("composerUserType", messageBean.composerUserType);
        params.put("messageId", messageBean.messageId);
        params.put("pageNum", page);
        params.put("pageSize", MAX_SIZE);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        HttpHelper.execute(mView, EHttp.create(MessageApi.class).getCommentList(body), new ApiCallback<ChatCommentEntity>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
            }

            @Override
            public void onSuccess(final ChatCommentEntity commentBeanList) {
                mView.showResult(commentBeanList, isLoadMore);
            }
        });

    }




    /**
     * imageView and textNumber are only passed to the view for the immediate vote display.
     * subjectId, messageId, type and the bean's starImageCorpusId make up the request.
     */
    public void faceVote(final ImageView imageView, TextView textNumber, int subjectId, String messageId, String type, boolean isVote, MessageCenterBean messageBean) {
        // The checks run in order: a vote already in flight drops the call silently, then an
        // existing vote shows a toast. The guard is set only after both checks pass.
        if (isRequestVote) {
            return;
        }

        if (isVote) {
            ToastUtils.showShort("已经投过票了哦~");
            return;
        }
        isRequestVote = true;

        // The view shows the vote before the request is sent. Neither callback touches the view
        // afterwards.
        mView.showVoteSuccess(imageView, textNumber);

        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("userId", UserManager.getInstance().getCustomerId());
        params.put("emojiType", type);
        params.put("messageId", messageId);
        params.put("starImageCorpusId", messageBean.starImageCorpusId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        HttpHelper.execute(mView, EHttp.create(MessageApi.class).requestFaceVote(body), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
            }

            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
                isRequestVote = false;
            }
        });
    }


    //评论或回复
    public void reply(String content, ChatCommentEntity.CommentsBean commentBeanForReplay, MessageCenterBean messageBean,int type) {

        Map<String, Object> params = new HashMap<>();
        // A non-null comment makes this a reply that carries that comment's author name, text,
        // user id and comment id. A null comment makes it a top-level comment.
        if (commentBeanForReplay != null ) {
            params.put("commentType", "reply");
            params.put("beRepliedUserName", commentBeanForReplay.getUserNickName());
            params.put("beRepliedContent", commentBeanForReplay.getCommentContent());
            params.put("beRepliedUserId", commentBeanForReplay.getUserId());
            params.put("beRepliedCommentId", commentBeanForReplay.getCommentId());
        } else {
            params.put("commentType", "comment");
        }
        // The type argument is sent under the key subjectId.
        params.put("subjectId", type);
        params.put("corpusId", messageBean.corpusId);
        params.put("starImageCorpusId", messageBean.starImageCorpusId);
        params.put("starId", messageBean.starId);
        params.put("userId", UserManager.getInstance().getCustomerId());
        params.put("userNickName", UserManager.getInstance().getNickName());
        params.put("messageId", messageBean.messageId);
        params.put("commentContent", content);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        HttpHelper.execute(mView, EHttp.create(MessageApi.class).commentOrReply(body), new ApiCallback<ChatCommentEntity>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(ChatCommentEntity commentJsonBean) {

                // On success the view resets its paging and page 1 is requested again with
                // isLoadMore false, so the list is rebuilt from the first page. After that the
                // reply input state is restored.
                mView.resetPage();
                requestCommentList(messageBean, 1, false);

                mView.restoreReplyStatus();
            }
        });

    }

    /**
     * 点赞
     */
    public void likeOperate(ChatCommentEntity.CommentsBean commentBean) {
        // The view is updated before the request. isPraise is always 1 here, and both callbacks
        // are empty, so the request outcome never reaches the view.
        mView.likeOperateSuccess(commentBean);

        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentBean.getCommentId());
        params.put("userId", UserManager.getInstance().getCustomerId());
        params.put("username", UserManager.getInstance().getNickName());
        params.put("isPraise", 1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        HttpHelper.execute(mView, EHttp.create(MessageApi.class).likeOperate(body), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
            }

            @Override
            public void onSuccess(Void aVoid) {
            }
        });
    }


}

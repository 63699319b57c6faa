/*
 * Declares the Retrofit endpoints of the message service under /gateway/message/ for chat history,
 * the message center, comments, image votes, image sources and corpus behaviours, each returning
 * an Observable of the raw ResponseBody. The chat-history and message-center calls take a size
 * plus an id of a message or news item; the comment calls take a caller-built body.
 */
package com.quatatec.doudouyima.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageApi {

    /**
     * Common prefix that each message endpoint path below begins with.
     */
    String GATEWAY_MESSAGE = "/gateway/message/";

    /**
     * size caps how many entries come back, friendId picks the conversation and messageId is the
     * message the query is keyed on.
     */
    @POST("/gateway/message/chat-panel/chat-log")
    @FormUrlEncoded
    Observable<ResponseBody> queryHistoryMessage(@Field("size") int size,
                                                 @Field("friendId") String friendId,@Field("messageId") String messageId);

    /**
     * Same size-plus-id form as the chat history, keyed on newsId instead.
     */
    @POST("/gateway/message/comment-news/news-log")
    @FormUrlEncoded
    Observable<ResponseBody> obtainMessageCenterList(@Field("size") int size,
                                                     @Field("newsId") String newsId);

    /**
     * Takes a caller-built RequestBody, so the content and encoding of the request are set where
     * that body is created, not here.
     */
    @POST("/gateway/message/user-comment/list")
    Observable<ResponseBody> getCommentList(@Body RequestBody requestBody);

    /**
     * Like or unlike request; its fields are likewise fixed by the caller-built body.
     */
    @POST("/gateway/message/user-comment/praise")
    Observable<ResponseBody> likeOperate(@Body RequestBody requestBody);

    /**
     * One endpoint serves both new comments and replies; which one is meant is carried inside the
     * body.
     */
    @POST("/gateway/message/user-comment/comment")
    Observable<ResponseBody> commentOrReply(@Body RequestBody requestBody);

    /**
     * 语料消息中图片点赞点踩
     */
    @POST("/gateway/message/user-comment/emojiVoting")
    Observable<ResponseBody> requestFaceVote(@Body RequestBody requestBody);
    /**
     * 查询图片来源
     */
    @POST("/gateway/message/corpusexpression/queryImageSource")
    @FormUrlEncoded
    Observable<ResponseBody> getImageSource(@Field("imageUrl") String imageUrl,
                                                     @Field("composerUserId") String composerUserId);



    /**
     * Lists corpus behaviours for the given userId.
     */
    @GET("/gateway/message/corpusbehavior/querylist")
    Observable<ResponseBody> queryActionList(@Query("userId") String userId);

    /**
     * Same userId query as queryActionList, but on the queryyclist path.
     */
    @GET("/gateway/message/corpusbehavior/queryyclist")
    Observable<ResponseBody> queryYcActionList(@Query("userId") String userId);



}

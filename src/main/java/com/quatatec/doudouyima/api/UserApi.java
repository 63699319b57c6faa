/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method returns an RxJava
 * Observable of the raw ResponseBody, so callers parse the JSON themselves, and the request is
 * sent when the Observable is subscribed. Form-encoded POST methods put their @Field values in the
 * request body and their @Query values in the URL; GET methods send everything as query
 * parameters. Most endpoints take the user token and device id as explicit arguments rather than
 * reading shared state.
 */
package com.quatatec.doudouyima.api;

import com.quatatec.doudouyima.module.home.bean.Menses;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * The leading slash makes Retrofit resolve these paths from the host root, dropping any path
     * segment of the base URL. Only the two modifyUserInfo overloads use this prefix; every other
     * endpoint is relative.
     */
    String GATEWAY_USER = "/gateway/user/";

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("login/phoneLogin")
    Observable<ResponseBody> phoneLogin(
            @Field("phone") String phone,
            @Field("deviceId") String deviceId,
            @Field("code") String code,
            @Query("channel") String channel
    );

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("login/quickLogin")
    Observable<ResponseBody> quickLogin(
            @Field("deviceId") String deviceId,
            @Field("shanyanToken") String shanyanToken,
            @Field("deviceType") String deviceType,
            @Query("channel") String channel
    );

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("system/sendCode")
    Observable<ResponseBody> sendCode(
            @Field("phone") String phone,
            @Field("deviceId") String deviceId
    );

    /**
     * 更换手机号--验证原手机号
     */
    @FormUrlEncoded
    @POST("system/checkCode")
    Observable<ResponseBody> checkCode(
            @Field("phone") String phone,
            @Field("deviceId") String deviceId,
            @Field("code") String code
    );

    /**
     * 更换手机号--绑定新手机号
     */
    @FormUrlEncoded
    @POST("user/replacePhone")
    Observable<ResponseBody> replacePhone(
            @Field("oldPhone") String oldPhone,
            @Field("deviceId") String deviceId,
            @Field("code") String code,
            @Field("newPhone") String newPhone,
            @Field("token") String token
    );

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("login/thirdLogin")
    Observable<ResponseBody> thirdLogin(
            @Field("thirdName") String thirdName,
            @Field("openId") String openId,
            @Field("unionId") String unionId,
            @Field("nickName") String nickName,
            @Field("avatarUrl") String avatarUrl
    );


    /**
     * 修改用户信息（性别）
     */
    @FormUrlEncoded
    @POST(GATEWAY_USER + "user/updateuser")
    Observable<ResponseBody> modifyUserInfo(
            @Field("id") String id,
            @Field("gender") int gender
    );

    /**
     * 修改用户信息（昵称，头像，生日）
     */
    @FormUrlEncoded
    @POST(GATEWAY_USER + "user/updateuser")
    Observable<ResponseBody> modifyUserInfo(
            @Field("id") String id,
            @Field("nickName") String nickName,
            @Field("avatarUrl") String avatarUrl,
            @Field("gender") String gender,
            @Field("birthday") String brithday
    );


    /** ------------------- 豆豆项目 ------------------- **/

    /**
     * 获取用户信息（包含月经周期）
     */

    @GET("user/info")
    Observable<ResponseBody> getInfo(
            @Query("token") String token,
            @Query("deviceId") String deviceId
    );

    /**
     * 获取app配置(开屏图片、审核、是否禁止充值等信息)
     */

    @GET("system/getAppConfig")
    Observable<ResponseBody> getAppConfig(
            @Query("deviceId") String deviceId,
            @Query("channel") String channel
    );

    /**
     * 月经周期管理--保存
     */
    @POST("user/updateInfo")
    Observable<ResponseBody> updateInfo(@Body Map<String, Object> map);

    /**
     * 月经周期管理--自动预测
     */

    @GET("menses/info")
    Observable<ResponseBody> getMenses(
            @Query("token") String token,
            @Query("deviceId") String deviceId
    );

    /**
     * 获取tips（1：安全期 2：经期 3：排卵日 4: 首页header
     */
    @GET("menses/getTips")
    Observable<ResponseBody> getTips(
            @Query("deviceId") String deviceId,
            @Query("tipsType") String tipsType,
            @Query("tipsTag") Menses tipsTag
    );

    /**
     * 查询聊天记录
     */
    @GET("chat/getChatRecord")
    Observable<ResponseBody> getChatRecord(
            @Query("token") String token,
            @Query("chatId") Integer chatId,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("deviceId") String deviceId

    );

    /**
     * 信息流获取频道
     */
    @GET("feed/getChannelList")
    Observable<ResponseBody> getChannelList();

    /**
     * 获取进入聊天页面--热门、自定义分组以及新消息列表
     */
    @GET("chat/getUnreadMsg")
    Observable<ResponseBody> getUnreadMsg(
            @Query("token") String token,
            @Query("deviceId") String deviceId
    );

    /**
     * AI主播删除
     */
    @FormUrlEncoded
    @POST("idol/delIdol")
    Observable<ResponseBody> delIdol(
            @Field("token") String token,
            @Field("idolId") String idolId,
            @Field("deviceId") String deviceId
    );

    /**
     * 获取自定义场景选择主播列表接口
     */
    @GET("chat/customSceneIdol")
    Observable<ResponseBody> getCustomSceneIdol(
            @Query("token") String token,
            @Query("deviceId") String deviceId,
            @Query("sceneId") Integer sceneId
    );

    /**
     * 获取AI主播随机开场白
     */
    @FormUrlEncoded
    @POST("chat/openingRemarks")
    Observable<ResponseBody> openingRemarks(
            @Field("token") String token,
            @Field("chatId") Integer sceneId,
            @Field("deviceId") String deviceId
    );

    /**
     * APP启动已读消息接口
     */
    @FormUrlEncoded
    @POST("chat/readMsg")
    Observable<ResponseBody> readMsg(
            @Field("token") String token,
            @Field("chatId") Integer chatId,
            @Field("deviceId") String deviceId
    );


    /**
     * 创建自己AI主播
     */
    @FormUrlEncoded
    @POST("idol/customIdol")
    Observable<ResponseBody> customIdol(
            @Field("token") String token,
            @Field("nick") String nick,
            @Field("head") String head,
            @Field("relation") String relation,
            @Field("callMe") String callMe,
            @Field("features") String features,
            @Field("age") String age,
            @Field("gender") String gender,
            @Field("callHim") String callHim
    );


    /**
     * 获取关系分组
     * label/getList
     */
    @GET("label/getList")
    Observable<ResponseBody> getList();


    // 当前可以添加个数
    @GET("idol/unLockIdolCount")
    Observable<ResponseBody> unLockIdolCount(@Query("token") String token);


    /**
     * 获取AI主播信息列表
     *
     * @param pageNum    当前页码
     * @param pageSize   每页条数
     * @param label      关系分组（全部:ALL,家人好友:friend, 恋爱对象: lover, 校园: campus, 偶像明星:star, 游戏角色:game, 其他:other）
     * @param name       昵称
     * @param token      用户token
     * @param deviceId   手机设备号
     */
    @GET("idol/getList")
    Observable<ResponseBody> getListIdol(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("label") String label,
            @Query("name") String name,
            @Query("token") String token,
            @Query("deviceId") String deviceId
    );

    /**
     * 获取AI主播列表
     */
    @GET("idol/getUserIdol")
    Observable<ResponseBody> getUserIdol(
            @Query("token") String token,
            @Query("deviceId") String deviceId
    );

    /**
     * 获取对聊场景
     */
    @GET("chat/getScene")
    Observable<ResponseBody> getScene();

    /**
     * 开始对聊接口
     */
    @FormUrlEncoded
    @POST("chat/msgReply")
    Observable<ResponseBody> sendMessage(
            @Field("token") String token,
            @Field("chatId") Integer chatId,
            @Field("sceneId") Integer sceneId,
            @Field("contents") String contents,
            @Field("replyContents") String replyContents,
            @Field("msgId") String msgId,
            @Field("deviceId") String deviceId,
            @Field("chatValue") int chatValue
    );


    /**
     * 删除对话
     */
    @FormUrlEncoded
    @POST("chat/delChatRecord")
    Observable<ResponseBody> delChatRecord(
            @Field("token") String token,
            @Field("msgId") String msgId,
            @Field("deviceId") String deviceId
    );

    /**
     * 点赞
     */
    @GET("chat/like")
    Observable<ResponseBody> like(
            @Query("token") String token,
            @Query("chatId") Integer chatId,
            @Query("deviceId") String deviceId,
            // gift礼物，message消息
            @Query("option") String option,
            @Query("msgId") String msgId,
            @Query("content") String content
    );

    /**
     * AI主播选择接口
     * <p>
     * 如果isRecommend为true，代表是热门榜单
     *         若为false，代表是自定义榜单
     */
    @FormUrlEncoded
    @POST("idol/selectIdol")
    Observable<ResponseBody> selectIdol(
            @Field("token") String token,
            @Field("idolId") String idolId,
            @Field("head") String head,
            @Field("nick") String nick,
            @Field("callMe") String callMe,
            @Field("callHim") String callHim,
            @Field("relation") String relation,
            @Field("deviceId") String deviceId,
            @Field("isRecommend") int isRecommend
    );

    /**
     * 获取AI主播总共个数
     */
    @GET("idol/getIdolCount")
    Observable<ResponseBody> getIdolCount(
            @Query("token") String token
    );

    /**
     * 回复建议
     */
    @FormUrlEncoded
    @POST("chat/customReply")
    Observable<ResponseBody> customReply(
            @Field("token") String token,
            @Field("sceneId") Integer sceneId,
            @Field("idolIds") String idolIds,
            @Field("deviceId") String deviceId,
            @Field("contents") String contents
    );

    /**
     * 更新AI偶像数据
     */
    @FormUrlEncoded
    @POST("idol/updateIdolInfo")
    Observable<ResponseBody> updateIdolInfo(
            @Field("token") String token,
            @Field("idolId") Integer idolId,
            @Field("head") String head,
            @Field("nick") String nick,
            @Field("gender") Integer gender,
            @Field("age") Integer age,
            @Field("relation") String relation,
            @Field("callHim") String callHim,
            @Field("callMe") String callMe,
            @Field("features") String features,
            @Field("deviceId") String deviceId
    );


    /**
     * 上传图片
     * */
    @POST("system/upload")
    Observable<ResponseBody> upload(
            @Body RequestBody body
    );

    /**
     * 上传多个图片
     * */
    @POST("system/uploadMore")
    Observable<ResponseBody> uploadMore(
            @Body RequestBody body
    );

    /**
     * 删除用户上传的图片
     * */
    @FormUrlEncoded
    @POST("system/delUserImg")
    Observable<ResponseBody> delUserImg(
            @Field("token") String token,
            @Field("emoticonId") String emoticonId
    );


    /**
     * 获取AI偶像图片表情接口
     * */
    @GET("system/getUserImages")
    Observable<ResponseBody> getUserImages(
            @Query("token") String token,
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("deviceId") String deviceId,
            @Query("idolId") String idolId
    );

    /**
     * APP反馈问题接口
     *
     * @param phone    紧急联系手机号
     * @param images   图片，多个逗号分隔
     * @param content  文本
     * @param deviceId 手机设备号
     * @param qq       紧急联系方式QQ
     * @param token    用户token
     */
    @FormUrlEncoded
    @POST("system/setFeedback")
    Observable<ResponseBody> setFeedback(
            @Field("token") String token,
            @Field("deviceId") String deviceId,
            @Field("images") String images,
            @Field("content") String content,
            @Field("contactType") String contactType,
            @Field("qq") String qq,
            @Field("corpusId") String corpusId,
            @Field("phone") String phone
    );

    /**
     * 获取信息流用户的状态信息
     */
    @GET("feed/queryUserNewsList")
    Observable<ResponseBody> getUserNewsList(
            @Query("userId") long userId,
            @Query("channelName") String channelName,
            @Query("getSize") int getSize,
            @Query("deviceId") String deviceId
    );

    /**
     * 根据频道不同获得资讯列表数据
     */

    @GET("feed/getContent")
    Observable<ResponseBody> getContent(
            @Query("channelId") String channelId,
            @Query("pageSize") int pageSize,
            @Query("pageNum") int pageNum
    );


    // ---------------------------------------------------------------- 旧版（星友聊天）接口，后端在 /o/<方法名> 下提供

    /** 个人资料 */
    @GET("o/obtainUserInfo")
    Observable<ResponseBody> obtainUserInfo(@Query("customerId") String customerId, @Query("unionid") String unionid);

    /** 系统通知红点 */
    @GET("o/queryRedPoint")
    Observable<ResponseBody> queryRedPoint(@Query("customerId") String customerId);

    /** 系统通知列表（lastId 之后 size 条） */
    @GET("o/queryNoticeMessageList")
    Observable<ResponseBody> queryNoticeMessageList(@Query("customerId") String customerId, @Query("size") int size,
                                                    @Query("lastId") String lastId);

    /** 通知已读：level 1 全部，2 单条 id */
    @GET("o/updateRead")
    Observable<ResponseBody> updateRead(@Query("customerId") String customerId, @Query("level") int level,
                                        @Query("id") String id);

    /** 星友详情 */
    @GET("o/getStarFriendDetail")
    Observable<ResponseBody> getStarFriendDetail(@Query("doudouId") String doudouId);

    /** 登录设备统计 */
    @GET("o/loginDeviceStatistics")
    Observable<ResponseBody> loginDeviceStatistics(@Query("uid") String uid, @Query("channel") String channel,
                                                   @Query("device") String device);

}

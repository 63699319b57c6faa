/*
 * Integer codes that tell events apart, for example as the code of an EventMessage posted through
 * EventBusUtils. They fall in three ranges: 10000001 to 10000008 for chat-scene actions, 10001 to
 * 10020 for login, friend, message and other app events, and 1004 and 1005 for token errors.
 * AiDouExceptionHandler compares the token codes against ApiException codes, so changing them
 * changes which API errors raise a token event. Every value here is distinct, and a new code must
 * avoid all existing ones.
 */
package com.quatatec.commonservice.event;

/**
 * 事件码
 */
public class EventCode {

    /**
     * 搜索口令码
     */
    public static final int EVENT_CODE_SEARCH_CODE = 10000001;

    /**
     * 发送场景码
     */
    public static final int EVENT_CODE_SEND_SCENE_CODE = 10000002;

    /**
     * 弹软引到聊天页
     */
    public static final int EVENT_CODE_POP_SOFOT_WINDOW = 10000003;

    /**
     * 把输入的文本带去聊天页
     */
    public static final int EVENT_CODE_POP_SOFOT_INPUT_CONTENT = 10000004;

    /**
     * 场景消息界面发送消息
     */
    public static final int EVENT_CODE_SCENCE_SEND_MESSAGW = 10000005;

    /**
     * Belongs to the 10000001 to 10000008 scene sequence, and its value must stay distinct from
     * every other code in this class.
     */
    public static final int EVENT_CODE_SCENCE_SET_REPLY = 10000006;

    /**
     * 场景更新我的爱豆界面
     */
    public static final int EVENT_CODE_UPDATA_MESSAGE_IFOU = 10000007;

    /**
     * 退出
     */
    public static final int EVENT_CODE_EXIT = 10000008;

    /**
     * 第三方登录成功
     */
    public static final int EVENT_CODE_THIRD_LOGIN_SUCCESS = 10001;

    /**
     * 第三方登录失败
     */
    public static final int EVENT_CODE_THIRD_LOGIN_FAILURE = 10002;

    /**
     * 第三方登录取消
     */
    public static final int EVENT_CODE_THIRD_LOGIN_CANCEL = 10003;

    /**
     * 添加好友成功
     */
    public static final int EVENT_CODE_ADD_STAR_FRIEND_SUCCESS = 10004;

    /**
     * 登录成功 并通知修改信息
     */
    public static final int EVENT_CODE_LOGIN_SUCCESS_TO_MODIFY_USER_INFO = 10005;

    /**
     * 聊天界面收到消息 通知
     */
    public static final int EVENT_CODE_RECEIVE_CHAT_MESSAGE = 10006;

    /**
     * 收到通知消息
     */
    public static final int EVENT_CODE_RECEIVE_NOTIFICATION_MESSAGE = 10007;

    /**
     * 删除好友成功
     */
    public static final int EVENT_CODE_DELETE_FRIEND_SUCCESS = 10008;

    /**
     * 语种数量变化
     */
    public static final int EVENT_CODE_LANGUAGE_COUNT_CHANGE = 10009;

    /**
     * 预览图片删除成功
     */
    public static final int EVENT_CODE_PREVIEW_DELETE_IMAGE = 10010;

    /**
     * 退出登录
     */
    public static final int EVENT_CODE_LOGIN_OUT = 10011;

    /**
     * 更新好友信息
     */
    public static final int EVENT_CODE_UPDATE_FRIEND_SUCCESS = 10012;

    /**
     * 全部通知消息已读
     */
    public static final int EVENT_ALL_NOTICE_MESSAGE_READ = 10013;

    /**
     * 在消息中心看消息
     */
    public static final int EVENT_CODE_MESSAGE_CENTER_READ = 10014;

    /**
     * 消息推送 更新消息页面未读
     */
    public static final int EVENT_CODE_PORTRAIT_MESSAGE_RECEIVE = 10015;

    /**
     * 修改个人头像 成功
     */
    public static final int EVENT_CODE_MODIFY_PORTRAIT_SUCCESS = 10016;

    /**
     * 获取到最新通知消息 更改已读状态
     */
    public static final int EVENT_CODE_RECIEVE_USER_NOTIFICATION_SUCCESS = 10017;

    /**
     * 种树成功
     */
    public static final int EVENT_CODE_PLANT_TREE_SUCCESS = 10018;

    /**
     * 首页赛区排名数据刷新
     */
    public static final int EVENT_CODE_REFRESH_STAR_RANK = 10019;

    /**
     * 设置生理期
     */
    public static final int EVENT_CODE_SETTING_MENSTRUAL_PERIOD = 10020;
    /**
     *登录凭证 过期
     */
    public final static int EVENT_CODE_TOKEN_EXPIRED = 1004;

    /**
     * 登录凭证 非法
     */
    public final static int EVENT_CODE_TOKEN_ILLEGAL = 1005;
}

package com.quatatec.commonbase.event;

/**
 * Codes carried by EventMessage and posted through EventBusUtils. Receivers tell events apart only
 * by this int, so a new code needs a value not used by any other constant here. 1004 and 1005 are
 * also the server's token error codes: AiDouExceptionHandler compares their decimal text against
 * ApiException codes, so changing them breaks token handling. Values fall in several bands: -1,
 * 1004-1005, 10001-10020, 100021-100029 and 10000001-10000012. The third-party login codes
 * 10001-10003 sit at the end of the class, so check the whole list before picking a number.
 */
public class EventCode {

    /**
     * 没有网络的errorcode
     */
    public static final int EVENT_CODE_NO_NETWORK = -1;
    /**
     * 添加明星友机成功
     */
    public static final int EVENT_CODE_ADD_STAR_FRIEND_SUCCESS = 10004;

    /**
     * 云信token过期
     */
    public static final int EVENT_CODE_TOKEN_EXPIRED = 1004;
    /**
     * 云信token非法
     */
    public static final int EVENT_CODE_TOKEN_ILLEGAL = 1005;
    /**
     * 登录成功修改用户信息
     */
    public static final int EVENT_CODE_LOGIN_SUCCESS_TO_MODIFY_USER_INFO = 10005;
    /**
     * 接收聊天消息--好友
     */
    public static final int EVENT_CODE_RECEIVE_CHAT_MESSAGE = 10006;
    /**
     * 接收聊天消息--通知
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
     * 预览图片--删除图片操作
     */
    public static final int EVENT_CODE_PREVIEW_DELETE_IMAGE = 10010;

    /**
     * 退出登录
     */
    public static final int EVENT_CODE_LOGIN_OUT = 10011;

    /**
     * 删除好友后--修改本地好友关系
     */
    public static final int EVENT_CODE_UPDATE_FRIEND_SUCCESS = 10012;

    /**
     * 全部通知已读
     */
    public static final int EVENT_ALL_NOTICE_MESSAGE_READ = 10013;

    /**
     * 进入消息中心已读
     */
    public static final int EVENT_CODE_MESSAGE_CENTER_READ = 10014;


    /**
     * 画像的属性相关的提醒消息
     */
    public static final int EVENT_CODE_PORTRAIT_MESSAGE_RECEIVE = 10015;


    /**
     * 修改用户画像数据成功
     */
    public static final int EVENT_CODE_MODIFY_PORTRAIT_SUCCESS = 10016;

    /**
     * 通知页抽屉更新角标同位置文案
     */
    public static final int EVENT_CODE_RECIEVE_USER_NOTIFICATION_SUCCESS = 10017;


    /**
     * 植树成功
     */
    public static final int EVENT_CODE_PLANT_TREE_SUCCESS = 10018;


    /**
     * 星球榜重新获取数据
     */

    public static final int EVENT_CODE_REFRESH_STAR_RANK = 10019;


    /**
     * 经期设置成功
     */
    public static final int EVENT_CODE_SETTING_MENSTRUAL_PERIOD = 10020;

    //充值
    public static final int EVENT_CODE_AUTH_OPEN_SUCCESS = 100021;//开通成功

    /**
     * 除 0带来的通知跟新数据
     */
    public static final int EVENT_CODE_START = 100022;

    /**
     * 吸顶+编辑消息时
     */
    public static final int EVENT_CODE_CEILING_SUCTION = 100023;
    /**
     * 完成编辑消息退出
     */
    public static final int EVENT_CODE_CEILING_SUCTION_BACK = 100024;
    /**
     * 更新推送作用域
     */
    public static final int EVENT_CODE_UPDATE_NOTICE = 100025;
    /**
     * 更新聊天爱豆的称呼、头像和关系
     */
    public static final int EVENT_CODE_UPDATE_CHAT_IDOU = 100026;
    /**
     * 底部添加iDou
     */
    public static final int EVENT_CODE_ADD_IDOU = 100027;
    /**
     * 添加愿望计划
     */
    public static final int EVENT_CODE_ADD_TARGET = 100028;
    /**
     * 助力成功
     */
    public static final int EVENT_CODE_ZHULI_SUCCESS = 100029;


    //************************************************端离部分*******************************************************************
    /**
     * 搜索框搜索动作监听优化
     */
    public static final int EVENT_CODE_SEARCH_CODE = 10000001;

    /**
     * 发送场景码
     */
    public static final int EVENT_CODE_SEND_SCENE_CODE = 10000002;

    /**
     * 弹出键盘窗口
     */
    public static final int EVENT_CODE_POP_SOFOT_WINDOW = 10000003;

    /**
     * 发送键盘窗口的输入内容
     */

    public static final int EVENT_CODE_POP_SOFOT_INPUT_CONTENT = 10000004;


    /**
     * 场景对话框发送信息
     */
    public static final int EVENT_CODE_SCENCE_SEND_MESSAGW = 10000005;

    /**
     * 设置场景对话框消息回复
     */
    public static final int EVENT_CODE_SCENCE_SET_REPLY = 10000006;
    /**
     * 当前token过期，需要更新聊天vo中的全部id
     */
    public static final int EVENT_CODE_UPDATA_MESSAGE_IFOU = 10000007;

    /**
     * 退出登录，带着聊天列表需要 token 过期的时候
     */
    public static final int EVENT_CODE_NOTICE_CHATID = 10000008;

    /**
     * 设置心情
     */
    public static final int EVENT_CODE_SET_SCENEID_MOOD = 10000009;

    /**
     * 通知点击的地方的id号码
     */
    public static final int EVENT_CODE_SET_SCENEID_CLICK = 10000010;

    /**
     * 设置运动场景
     */
    public static final int EVENT_CODE_SET_SCENEID_SPORT = 10000011;




    /**
     * 退出应用
     */
    public static final int EVENT_CODE_EXIT = 10000012;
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
}

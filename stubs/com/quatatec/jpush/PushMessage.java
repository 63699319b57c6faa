/* 替身：代替未能获得的开发方推送库（com.quatatec.jpush，原为对极光推送的封装）中的消息。 */
package com.quatatec.jpush;

/**
 * 一条推送消息
 */
public class PushMessage {

    private final String mTitle;
    private final String mContent;
    /**
     * 附加字段，JSON 文本（如 {"url":"aidou://..."}），可为空
     */
    private final String mExtras;

    public PushMessage(String title, String content, String extras) {
        mTitle = title;
        mContent = content;
        mExtras = extras;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getExtras() {
        return mExtras;
    }
}

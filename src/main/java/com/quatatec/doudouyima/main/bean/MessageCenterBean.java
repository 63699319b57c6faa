/*
 * Exposes one message-center record as public fields with no accessors or logic, so any caller may
 * read or overwrite them directly. newsType is an int and timeStamp a long, both defaulting to 0.
 * Every other field is a string and defaults to null.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

public class MessageCenterBean extends BaseBean {
    public String messageId;
    public int newsType;
    public String newsId;
    public String replyImageUrl;
    public String replyCommentContent;
    public String commentId;
    public String replyCommentContentState;
    public String starImageCorpusId;
    public long timeStamp;
    public String replyUserId;
    public String replyUserName;
    public String replyCommentId;
    public String starId;
    public String commentContent;
    public String corpusEmojiVotingId;
    public String corpusId;
    public String commentContentType;
    public String uesrId;
    public String composerUserId;
    public String composerUserType;
}

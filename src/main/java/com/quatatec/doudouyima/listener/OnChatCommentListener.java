/*
 * Like and reply callbacks for a comment, identified by its list position.
 */
package com.quatatec.doudouyima.listener;

public interface OnChatCommentListener {
    void onLikeClick(int position);
    void onReplyClick(int position);
}

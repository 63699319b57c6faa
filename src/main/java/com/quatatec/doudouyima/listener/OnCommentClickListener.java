/*
 * Share and comment callbacks for a message; share also passes the message's position.
 */
package com.quatatec.doudouyima.listener;

import com.quatatec.doudouyima.module.main.bean.MessageEntity;

public interface OnCommentClickListener {
    void onShareClick(MessageEntity data, int position);

    void onCommentClick(MessageEntity data);
}

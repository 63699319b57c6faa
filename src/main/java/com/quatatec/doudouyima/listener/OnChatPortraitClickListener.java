/*
 * Chat row callbacks: left or right avatar taps, plant-tree and long-press on a message, and image
 * taps.
 */
package com.quatatec.doudouyima.listener;

import com.quatatec.doudouyima.module.main.bean.MessageEntity;

public interface OnChatPortraitClickListener {
    void onLeftPortraitClick();
    void onRightPortraitClick();
    void onPlantTreeClick(MessageEntity messageEntity);
    void onLongClick(MessageEntity messageEntity,int position);
    void onChatImageClick(String url, boolean isPreviewAll, String content);
}

/*
 * Callback for a chat bottom-bar click, carrying page id, item, sub-item, event code and event
 * name.
 */
package com.quatatec.doudouyima.listener;

import com.quatatec.doudouyima.main.bean.ActionEntity;

public interface OnChatBottomClickListener {

    void onClick(String pageId, ActionEntity.DataBean.ChildBeanX mdl, ActionEntity.DataBean.ChildBeanX.ChildBean childBean, String eventCode, String eventName);
}

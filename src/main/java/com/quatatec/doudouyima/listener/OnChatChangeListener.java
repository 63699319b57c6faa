/*
 * Host callbacks for the chat view; each method is one user action, as the comment above it says.
 */
package com.quatatec.doudouyima.listener;

import com.quatatec.doudouyima.main.bean.UserListEntity;

public interface OnChatChangeListener {
    //点击聊天界面的切换机器人对侧滑栏进行展示
    void onChatChange(int position, UserListEntity data);
    //新增聊天室
    void onChatAdd();
    //点击当前头像
    void onCurrentPortraitClick(UserListEntity userEntity);
}

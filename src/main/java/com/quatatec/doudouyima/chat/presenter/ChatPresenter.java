/*
 * Empty presenter bound to ChatFragment; all its behaviour comes from BasePresenter.
 */
package com.quatatec.doudouyima.chat.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.chat.fragment.ChatFragment;

public class ChatPresenter extends BasePresenter<ChatFragment> {
}

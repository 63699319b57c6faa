/*
 * Fragment screen that ties ChatFragment to ChatPresenter through the shared base fragment. It
 * inflates its layout, sets a fixed centre title and adds a right header button, and leaves its
 * listener and data-loading hooks empty.
 */
package com.quatatec.doudouyima.chat.fragment;

import android.os.Bundle;
import android.view.View;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.chat.presenter.ChatPresenter;

public class ChatFragment extends BaseAppFragment<ChatFragment, ChatPresenter> {

    /**
     * Header button view returned by addRightButton; it stays null until initViews runs.
     */
    private View viewRight;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_accompany;
    }

    @Override
    protected void initVariable(Bundle arguments) {
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        setCenterTitle("鹿晗");
       viewRight= addRightButton(R.layout.head_chat_right);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }
}

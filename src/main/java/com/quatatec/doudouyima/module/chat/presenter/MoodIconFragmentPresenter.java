package com.quatatec.doudouyima.module.chat.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.module.chat.fragment.MoodIconFragment;

/**
 * Empty presenter: MoodIconFragment gets only what BasePresenter provides.
 */
public class MoodIconFragmentPresenter extends BasePresenter<MoodIconFragment> {
}

package com.quatatec.doudouyima.accompany.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.doudouyima.accompany.fragment.MoodIconFragment;

/**
 * Empty presenter: MoodIconFragment gets only what BasePresenter provides.
 */
public class MoodIconFragmentPresenter extends BasePresenter<MoodIconFragment> {
}

/*
 * Presenter bound to SportFragment that adds nothing to BasePresenter.
 */
package com.quatatec.doudouyima.main.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.main.fragment.SportFragment;

public class SportFragmentPresenter extends BasePresenter<SportFragment> {
}

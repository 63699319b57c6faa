/*
 * Presenter bound to RecodeFragment through BasePresenter, with no members of its own.
 */
package com.quatatec.doudouyima.recode.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.recode.fragment.RecodeFragment;

public class RecodePresenter extends BasePresenter<RecodeFragment> {
}

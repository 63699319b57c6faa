/*
 * Presenter for DomesticFragment that adds no members beyond those inherited from BasePresenter.
 */
package com.quatatec.doudouyima.accompany.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.accompany.fragment.DomesticFragment;

public class DomesticFragmentPresenter extends BasePresenter<DomesticFragment> {
}

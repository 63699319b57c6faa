/*
 * Presenter for the diet fragment; it adds nothing to BasePresenter.
 */
package com.quatatec.doudouyima.main.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.main.fragment.DietFragment;

public class DietFragmentPresenter extends BasePresenter<DietFragment> {
}

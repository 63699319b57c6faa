/*
 * Presenter for JanpanKoreaFragment that adds no members beyond those inherited from
 * BasePresenter.
 */
package com.quatatec.doudouyima.accompany.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.accompany.fragment.JanpanKoreaFragment;

public class JanpanKoreaPresenter extends BasePresenter<JanpanKoreaFragment> {
}

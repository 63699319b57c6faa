/*
 * Presenter bound to SymptomSetActivity through BasePresenter; it adds nothing beyond what
 * BasePresenter supplies.
 */
package com.quatatec.doudouyima.recode.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.recode.activity.SymptomSetActivity;

public class SymptomSetActivityPresenter extends BasePresenter<SymptomSetActivity> {

}

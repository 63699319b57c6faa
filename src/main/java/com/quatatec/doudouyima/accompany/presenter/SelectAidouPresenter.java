/*
 * Presenter for SelectAidouActivity; selectIdol accepts a token, an idol id string and a device
 * id, and returns nothing.
 */
package com.quatatec.doudouyima.accompany.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.accompany.activity.SelectAidouActivity;

public class SelectAidouPresenter extends BasePresenter<SelectAidouActivity> {
    private final String TAG = getClass().getSimpleName();
    public void selectIdol(String token,String idolIds,String deviceId){
    }
}

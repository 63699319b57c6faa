package com.quatatec.doudouyima.main.presenter;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.SPUtils;
import com.quatatec.commonbase.utils.ToastUtils;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.fragment.AccompanyFragment;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.main.activity.MainActivity;
import com.quatatec.doudouyima.main.bean.SendMessge;
import com.quatatec.doudouyima.main.fragment.HomeFragment;
import com.quatatec.doudouyima.mine.fragment.MineFragment;
import com.quatatec.doudouyima.recode.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.recode.fragment.NewRecodeFragment;

import java.util.ArrayList;

public class MainPresenter extends BasePresenter<MainActivity> {
    public final String TAG = getClass().getSimpleName();

    /**
     * Builds the tab fragments in display order: home, record, mine. The titles follow the same
     * order, so a tab must be added or moved in both lists together.
     */
    public void initFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        NewRecodeFragment newRecodeFragment = new NewRecodeFragment();
        AccompanyFragment accompanyFragment = new AccompanyFragment();
        MineFragment mineFragment = new MineFragment();
        fragments.add(homeFragment);
        fragments.add(newRecodeFragment);
        fragments.add(mineFragment);
        String[] mTitles = {mView.getResources().getString(R.string.home), mView.getResources().getString(R.string.recode), mView.getResources().getString(R.string.mine)};
        mView.loadFragmentDataSuccess(fragments, mTitles, new int[]{R.drawable.main_icon_tab_accompy_selector,R.drawable.main_icon_tab_accompy_selector});
    }

    //发送消息
    public void sendMessage(PeriodInfoEntity messgeContent) {
        // Read from SPUtils under "token" and sent as is.
        String tken = (String) SPUtils.get("token");
        String branch = messgeContent.getDeviceld();
        // Each optional field stays null when the entity has no value for it.
        String scene = null;
        if (messgeContent.getSceneIds() != null) {
            scene = messgeContent.getSceneIds();
        }
        Integer chatIds = null;
        if (messgeContent.getChatId() != null) {
            chatIds = messgeContent.getChatId();
        }

        String content = null;
        if (messgeContent.getContents() != null) {
            content = messgeContent.getContents();
        }
        String msg = null;
        if (messgeContent.getReplyContent() != null) {
            msg = messgeContent.getReplyContent();
        }
        // Current time in milliseconds as a decimal string, e.g. 1234567890123 becomes
        // "1234567890123". Two sends in the same millisecond get the same id.
        String messageId = System.currentTimeMillis()+"";
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendMessage(tken,chatIds,scene,content,msg,messageId,branch), new ApiCallback<ArrayList<SendMessge.DataBean>>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                // Only code "201" shows the server message to the user; other failures are only
                // logged.
                if (code.equals("201")) {
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(ArrayList<SendMessge.DataBean> sendMessges) {
                Log.e(TAG, "onSuccess result size"+ sendMessges);
                mView.sendSucessMessage(sendMessges);
            }
        });
    }

}

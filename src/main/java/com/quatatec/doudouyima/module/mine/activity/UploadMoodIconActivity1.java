/*
 * First step of the star emoticon upload flow: it sets a bold title and a back button, and opens
 * UploadMoodIconActivity2 when the upload area is tapped. The type arguments name
 * BindPhoneStpe2Activity and its presenter, but no method here calls the presenter.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.presenter.BindPhoneStpe2ActivityPresenter;

public class UploadMoodIconActivity1 extends BaseAppActivity<BindPhoneStpe2Activity, BindPhoneStpe2ActivityPresenter> {
    @BindView(R.id.rl_load)
    RelativeLayout imageUpload;

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The value returned by setCenterTitle is passed straight to setCenterTitleBold.
        setCenterTitleBold(setCenterTitle("上传明星表情包", R.color.black));

        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadMoodIconActivity1.this.finish();
            }
        });
    }

    @Override
    protected void setListener() {
        imageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed; the next screen loads its own idol list.
                Intent intent = new Intent(getContext(), UploadMoodIconActivity2.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.actvity_upload_mood_icon1;
    }

}

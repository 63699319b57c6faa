/*
 * Opening screen for uploading idol sticker images: it shows a titled page with a back arrow, and
 * tapping the upload image starts UploadMoodIconActivity2. It loads no data and passes no extras
 * to the next screen.
 */
package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.presenter.BindPhoneStpe2ActivityPresenter;

//上传明星表情包
public class UploadMoodIconActivity1 extends BaseAppActivity<BindPhoneStpe2Activity, BindPhoneStpe2ActivityPresenter> {


    /**
     * Bound by UploadMoodIconActivity1_ViewBinding. This image is the only interactive element
     * besides the back arrow.
     */
    @BindView(R.id.image_upload)
    ImageView imageUpload;

    @Override
    protected int getLayoutResId() {
        return R.layout.actvity_upload_mood_icon1;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Here the title is set in initViews with a literal string, while SystemNoticeActivity
        // sets its title in initVariable from a resource.
        setCenterTitle("上传明星表情包", R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListener() {
        imageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain Intent is used with no extras. The next screen fetches its own idol
                // list.
                Intent intent = new Intent(getContext(), UploadMoodIconActivity2.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void loadData() {

    }

}

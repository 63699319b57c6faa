/*
 * Extends the shared image preview screen with a delete control. start packs the image list, the
 * download flag and the start position into the intent keys the parent screen reads. Tapping
 * delete posts an event-bus message with the delete-preview code and then closes the preview,
 * leaving removal to whatever receives the event.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.PreviewImageActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.doudouyima.R;

import java.util.ArrayList;

public class PreviewDeleteImageActivity extends PreviewImageActivity {


    /**
     * position is the index in imgList of the image shown first.
     */
    public static void start(Activity activity, ArrayList<String > imgList, boolean isShowDownload, int position){
        activity.startActivity(new Intent(activity,PreviewDeleteImageActivity.class)
                .putExtra(PREVIEW_IMAGE_DATA, imgList)
                .putExtra(PREVIEW_IMAGE_SHOW_DOWNLOAD, isShowDownload)
                .putExtra(PREVIEW_IMAGE_POSITION, position));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preview_delete_image;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The parent setup runs first so the preview and its layout views exist before the delete
        // view is looked up.
        super.initViews(savedInstanceState);

        findViewById(R.id.preview_image_iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries -1 instead of the current page index, so the receiver cannot
                // tell from the payload which image is meant.
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_PREVIEW_DELETE_IMAGE, -1));
                finish();
            }
        });
    }
}

/*
 * Lists picked images next to an add entry, using each entity's name both as a type marker and as
 * a file path. getItemViewType sends the name "1" to view type 0 (item_upload) and every other
 * name to type 1 (item_add). convert then loads the name as a local file with Glide for every row
 * whose name is not "1".
 */
package com.quatatec.doudouyima.recode.adpater;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;

import java.io.File;

public class UploadAdapter extends MultiRecyclerAdapter<SymptomEntity> {


    public UploadAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId(int viewType) {
        if (viewType == 0) {
            return R.layout.item_upload;
        } else {
            return R.layout.item_add;
        }
    }

    @Override
    public int getItemViewType(int position, SymptomEntity itemData) {
        if (itemData.getName().equals("1")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void convert(CommonViewHolder holder, SymptomEntity itemData, int position) {
        // Every view type is looked up here, so both item_upload and item_add must contain
        // R.id.image_up.
        ImageView imageView = holder.getImageView(R.id.image_up);
        // Rows not named "1" load their name as a local image file.
        if (!itemData.getName().equals("1")) {
            // fitCenter scales the image to fit inside the view. DiskCacheStrategy.ALL caches both
            // the source and the transformed result, so rebinding the same path is served from
            // disk.
            Glide.with(mContext)
                    .load(new File(itemData.getName()))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        }
    }
}

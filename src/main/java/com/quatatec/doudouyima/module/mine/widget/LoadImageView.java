/*
 * ImageView that records when a non-null drawable is set and reports it to a registered listener.
 */
package com.quatatec.doudouyima.module.mine.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadImageView extends ImageView {

    private boolean mIsLoadSuccess = false;
    private LoadImageListener mLoadImageListener;

    public LoadImageView(Context context) {
        super(context);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The flag and callback change only while a listener is registered, so a drawable set
        // before setLoadImageListener leaves isLoadSuccess false. The flag is never reset, and the
        // listener is only ever told true.
        if(drawable != null && mLoadImageListener != null){
            mIsLoadSuccess = true;
            mLoadImageListener.onLoadImageResult(true);
        }
    }

    public boolean isLoadSuccess(){
        return mIsLoadSuccess;
    }

    public void setLoadImageListener(LoadImageListener loadImageListener){
        mLoadImageListener = loadImageListener;
    }

    public interface LoadImageListener{
        public void onLoadImageResult(boolean isSuccess);
    }
}

/*
 * Plays one short video per list item through QSVideoView and keeps its overlays and like state in
 * step with playback. bindData fills the author, description and like count, releases the previous
 * player, sets the new URL, loads a cover and installs a PlayListener. That listener's status
 * switch picks which of the four overlay views in viewList are visible. Like state comes from the
 * server unless the item already holds it, and tapping the heart toggles it through the server.
 * Both callbacks change the views only while the holder still shows the same content id. play,
 * pause and release let callers drive the player.
 */
package com.quatatec.doudouyima.module.news.holder;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.news.entity.VideoItemInfo;
import com.quatatec.doudouyima.module.video.PlayListener;
import com.quatatec.doudouyima.module.video.QSVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoHolder extends CommonViewHolder {

    private final ImageView ivCover, ivHead, ivLike;
    private final View retry_container;
    private final TextView tvName, tvLikeDesc, tvVideoDesc;
    private final TextView retry_text;
    private final ProgressBar progress_bar;
    QSVideoView qsVideoView;
    Context mContext;
    private MediaPlayer mPlayer;
    /**
     * True after each bind until the first status 2 or 4. This keeps the cover visible when
     * playback first starts, so it can be hidden after a delay.
     */
    private boolean mFirstPlay = true;
    private VideoItemInfo mItemData;
    private ImageView playOrPause;
    /**
     * Shared by all holders. It is set only in bindData when the item's isplay flag is set, and
     * nothing here clears it.
     */
    public static VideoHolder sCurVideoPlayHolder;

    /**
     * The overlay views that showChangeViews hides before showing the ones it is given.
     */
    private List<View> viewList = new ArrayList();

    public VideoHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        qsVideoView = (QSVideoView) itemView.findViewById(R.id.qsvideoview);
        ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
        playOrPause = (ImageView) itemView.findViewById(R.id.playOrPause);
        retry_container = itemView.findViewById(R.id.retry_container);
        retry_text = (TextView) itemView.findViewById(R.id.retry_text);
        progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        viewList.add(ivCover);
        viewList.add(playOrPause);
        viewList.add(retry_container);
        viewList.add(progress_bar);

        ivHead = (ImageView) itemView.findViewById(R.id.ivHead);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        ivLike = (ImageView) itemView.findViewById(R.id.ivLike);
        tvLikeDesc = (TextView) itemView.findViewById(R.id.tvLikeDesc);
        tvVideoDesc = (TextView) itemView.findViewById(R.id.tvDesc);
        setListener();
    }

    /**
     * Called once from the constructor. The listeners read qsVideoView state and mItemData at
     * click time, so they follow later rebinds.
     */
    private void setListener() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the item body calls clickPlay only in states 2 and 4, the same pair the
                // status switch handles together; in any other state the tap does nothing.
                if (qsVideoView.getCurrentState() == 2 || qsVideoView.getCurrentState() == 4) {
                    qsVideoView.clickPlay();
                }
            }
        });
        playOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qsVideoView.clickPlay();
            }
        });
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.xiaoshipin_dianzan_click);
                setLike(mItemData);
            }
        });
    }

    public void bindData(VideoItemInfo videoItemInfo) {
        this.mItemData = videoItemInfo;
        ImageLoader.displayImage(videoItemInfo.userAvatar, ivHead);
        queryLike(videoItemInfo);
        tvVideoDesc.setText(videoItemInfo.contentDesc);
        tvName.setText(videoItemInfo.userName);
        // Counts of 10000 or more are shown as count / 10000 with integer division. For example,
        // 23456 shows "2" and 9999 shows "9999".
        if (videoItemInfo.likeCount >= 10000) {
            String likeText = (videoItemInfo.likeCount / 10000) + "";
            tvLikeDesc.setText(likeText);
        } else {
            tvLikeDesc.setText(videoItemInfo.likeCount + "");
        }
        // Cancels a cover-hide task still pending from the previous binding, so it cannot hide
        // this item's new cover.
        ThreadUtils.removeUiThreadTask(mHideCoverTask);
        // The old stream is released before setUp switches the player to the new URL.
        qsVideoView.release();
        qsVideoView.setUp(videoItemInfo.playUrl);
        // Reset so that the first playback of the new video again keeps the cover and hides it
        // after a delay.
        mFirstPlay = true;
        qsVideoView.setAspectRatio(1);
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop())
                .placeholder(R.color.transparent)
                .fallback(R.color.transparent)
                .error(R.color.transparent);
        // When picUrl is empty, Glide is given the video URL itself. The transparent placeholder,
        // fallback and error drawables leave the cover area empty while loading and on failure.
        String coverUrl = !TextUtils.isEmpty(videoItemInfo.picUrl) ? videoItemInfo.picUrl : videoItemInfo.playUrl;
        Glide.with(mContext).load(coverUrl).apply(options).into(ivCover);


        // The listener is replaced on every bind, so status callbacks drive this holder's overlays
        // for the current video.
        qsVideoView.setPlayListener(new PlayListener() {

            @Override
            public void onStatus(int status) {
                // Every new status cancels a pending mTask and mHideCoverTask before the overlays
                // change.
                ThreadUtils.removeUiThreadTask(mTask);
                ThreadUtils.removeUiThreadTask(mHideCoverTask);
                switch (status) {
                    // Status 0 shows the cover and the play button.
                    case 0:
                        showChangeViews(ivCover, playOrPause);
                        break;
                    // Statuses 1 and 3 show the cover with the progress bar.
                    case 1:
                    case 3:
                        showChangeViews(ivCover, progress_bar);
                        break;
                    case 2:
                    case 4:
                        // On the first status 2 after a bind, only the cover is visible and it is
                        // hidden 500 ms later. A later status 4 shows the play button without the
                        // cover, because mFirstPlay is then false. If the first of the two is
                        // status 4, the cover stays visible and no hide task is posted.
                        showChangeViews(status == 4 ? playOrPause : null, mFirstPlay ? ivCover : null);
                        if (mFirstPlay && status == 2) { //首次播放的时候，需要延时隐藏封面
                            ThreadUtils.runOnUiThreadDelay(mHideCoverTask, 500);
                        }
                        mFirstPlay = false;
                        break;
                    // Status 5 shows the retry container with the replay text and calls play right
                    // away, so the video restarts by itself.
                    case 5:
                        showChangeViews(ivCover, retry_container);
                        retry_text.setText("重播");
                        qsVideoView.play();
                        break;
                    // Status 6 shows the failure message and does not restart playback.
                    case 6:
                        showChangeViews(ivCover, retry_container);
                        retry_text.setText("视频加载失败，点击重试");
                        break;
                }
                // Runs after every status so the play/pause icon always matches the latest state.
                updateViewImage(status);
            }

            @Override
            public void onEvent(int event, Integer... args) {

            }

            @Override
            public void onMode(int mode) {
            }
        });
        // Only items flagged isplay start by themselves and become the static current holder.
        if(videoItemInfo.isplay){
            sCurVideoPlayHolder = this;
            qsVideoView.play();
        }
    }

    /**
     * A value above 0 was cached earlier by a query or a toggle. 1 shows the liked icon and any
     * other positive value shows the unliked one. A value of 0 or below triggers a server request.
     */
    private void queryLike(VideoItemInfo videoItemInfo) {
        if(videoItemInfo.isLike>0){
            if(videoItemInfo.isLike==1){
                ivLike.setImageResource(R.drawable.icon_like_video_yes);
            }else{
                ivLike.setImageResource(R.drawable.icon_like_video_no);
            }
            return;
        }
        // The id and item are captured so the response updates the item that asked. If the holder
        // has been rebound to another id meanwhile, the response is stored on the item but the
        // icon is left alone.
        final String id = videoItemInfo.douyinContentId;
        final VideoItemInfo itemData = videoItemInfo;
        HttpApi.getVideoIsLike(videoItemInfo.douyinContentId, new ApiCallback<HashMap<String,Integer>>() {
            @Override
            public void onSuccess(HashMap<String,Integer> hashMap) {
                // The response must contain isLike; a missing key unboxes null and throws.
                int isLike = hashMap.get("isLike");
                itemData.isLike = isLike;
                if (id.equals(mItemData.douyinContentId)) {
                    if(isLike==1){
                        ivLike.setImageResource(R.drawable.icon_like_video_yes);
                    }else{
                        ivLike.setImageResource(R.drawable.icon_like_video_no);
                    }
                }
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * The local state changes only after the server reports success. 1 becomes 2 and the count
     * drops by one; any other value becomes 1 and the count rises by one. Example: isLike 1 and
     * count 10000 become 2 and 9999, shown as "9999".
     */
    private void setLike(final VideoItemInfo itemData) {
        final String id = itemData.douyinContentId;
        HttpApi.setVideoIsLike(id, new ApiCallback <Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if(itemData.isLike==1){
                    itemData.isLike = 2;
                    itemData.likeCount --;
                }else{
                    itemData.isLike = 1;
                    itemData.likeCount ++;
                }
                if (id.equals(mItemData.douyinContentId)) {
                    if(itemData.isLike==1){
                        ivLike.setImageResource(R.drawable.icon_like_video_yes);
                    }else{
                        ivLike.setImageResource(R.drawable.icon_like_video_no);
                    }
                    // Same formatting rule as in bindData, applied only while this holder still
                    // shows the same id.
                    if (itemData.likeCount >= 10000) {
                        String likeText = (itemData.likeCount / 10000) + "";
                        tvLikeDesc.setText(likeText);
                    } else {
                        tvLikeDesc.setText(itemData.likeCount + "");
                    }
                }
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {

            }
        });
    }

    public void play() {
        if (qsVideoView != null) {
            qsVideoView.play();
        }
    }

    /**
     * State 2 pauses and state 1 releases the player; other states are left as they are.
     */
    public void pause() {
        if (qsVideoView != null) {
            if (qsVideoView.getCurrentState() == 2) {
                qsVideoView.pause();
            } else if (qsVideoView.getCurrentState() == 1) {
                qsVideoView.release();
            }
        }
    }

    public void release() {
        if (qsVideoView != null) {
            qsVideoView.release();
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the cover keeps its layout space.
     */
    private Runnable mHideCoverTask = new Runnable() {
        @Override
        public void run() {
            ivCover.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Hides the play button; every status callback cancels it if it is pending.
     */
    private Runnable mTask = new Runnable() {
        @Override
        public void run() {
            playOrPause.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Hides every overlay in viewList, then shows each non-null argument. Callers pass null to
     * show fewer views.
     */
    protected void showChangeViews(View... views) {
        for (View mView : viewList) {
            if (mView != null) {
                mView.setVisibility(View.GONE);
            }
        }
        for (View mView : views) {
            if (mView != null) {
                mView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void updateViewImage(int status) {
        if (playOrPause != null) {
            // Status 2 shows the system pause icon, and every other status shows the app's play
            // icon.
            playOrPause.setImageResource(status == 2 ? android.R.drawable.ic_media_pause : R.drawable.icon_video_play);
        }
    }

}

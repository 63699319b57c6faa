/*
 * Shows each star's emoticon group in a pull-to-refresh list, and lets the user page within a
 * group, delete an emoticon or upload a new one. Uploading takes several steps: the create button
 * stores the star id and opens the album through the presenter, and the picked or cropped image
 * comes back in onActivityResult. There it is size-checked and sent as a file, then
 * uploadImageSuccess registers the returned URL as an emoticon under the stored star id. After a
 * successful upload or delete, the fragment posts a count-change event and reloads the list. That
 * event also makes any attached, visible subscriber reload, and the presenter reports back through
 * the public success and failure methods.
 */
package com.quatatec.doudouyima.mine.fragment;

import com.quatatec.doudouyima.module.mine.fragment.LanguageBaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commoncore.widget.xrecyclerview.BaseRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.ImageFileEntity;
import com.quatatec.doudouyima.mine.bean.CorpusItemBean;
import com.quatatec.doudouyima.mine.dialog.LanguageEmotionDetailDialog;
import com.quatatec.doudouyima.mine.presenter.EmoticonPresenter;
import com.quatatec.doudouyima.mine.widget.language.LanguageBaseItemView;
import com.quatatec.doudouyima.mine.widget.language.LanguageEmoticonItemView;

import java.io.File;
import java.util.List;

@BindEventBus
public class LanguageEmoticonFragment extends LanguageBaseFragment<LanguageEmoticonFragment, EmoticonPresenter> {

    /**
     * Holds the star id from the last create-button tap until uploadImageSuccess reads it after
     * the album and upload round trip; it is null before any tap.
     */
    String mCurStarId;

    public static LanguageEmoticonFragment getInstance(){
        LanguageEmoticonFragment fragment = new LanguageEmoticonFragment();
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter getRecyclerViewAdapter() {
        // The listener is set again on every bind, so its callbacks always receive the data of the
        // row as it is now bound.
        return new SingleRecyclerAdapter<CorpusItemBean>(getContext(), R.layout.item_language_emotion) {

            @Override
            public void convert(CommonViewHolder holder, CorpusItemBean itemData, int position) {
                LanguageEmoticonItemView view = (LanguageEmoticonItemView) holder.getView(R.id.item_view);
                view.setData(itemData);
                view.setListener(new LanguageBaseItemView.OnLanguageItemViewListener(){
                    @Override
                    public void onClickLoadMore(LanguageBaseItemView view, CorpusItemBean data, int nextQueryPage) {
                        // Loads a further page for one star only; the result is merged into that
                        // star's group in getLanguageStarEmoticonListSuccess by matching star id.
                        mPresenter.getLanguageStarEmoticonList(data.getStarId(), nextQueryPage);
                    }

                    @Override
                    public void onClickDetail(LanguageBaseItemView view, CorpusItemBean data, int position) {
                        // A null list or an out-of-range position does nothing, so with 3
                        // emoticons a position of 3 opens no dialog.
                        if(data.getYcExpStatisticsRspList() != null && data.getYcExpStatisticsRspList().size() > position ) {
                            CorpusItemBean.YcExpStatisticsRspList item = data.getYcExpStatisticsRspList().get(position);
                            LanguageEmotionDetailDialog dialog =  LanguageEmotionDetailDialog.getInstance(getFragmentManager(), item);
                            // The dialog hands back the id to delete. Dismissing with state loss
                            // allowed avoids an exception if the fragment state has already been
                            // saved; the list reloads later, in deleteEmoticon.
                            dialog.setListener((meticonId -> {
                                mPresenter.deleteEmoticon(meticonId);
                                if(dialog != null){
                                    dialog.dismissAllowingStateLoss();
                                }

                            }));

                        }
                    }

                    @Override
                    public void onClickCreateButton(LanguageBaseItemView view, CorpusItemBean data) {
                        mCurStarId = data.getStarId();
                        mPresenter.openAlbum();
                    }
                });
            }
        };
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The outer list never loads more; paging happens per group through onClickLoadMore, which
        // is why onLoadMore is left empty.
        mRefreshLayout.setLoadMoreEnable(false);
    }

    @Override
    public void onReceiveEvent(EventMessage msg) {
        // Only an attached fragment that is visible to the user reloads, so hidden tabs ignore the
        // event; this fragment also receives its own posts after an upload or delete.
        if(msg.getCode() == EventCode.EVENT_CODE_LANGUAGE_COUNT_CHANGE && !isDetached() && getUserVisibleHint()) {
            onRefresh(mRefreshLayout);
        }
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getLanguageEmoticonList();
    }

    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {
        mPresenter.getLanguageEmoticonList();

    }

    @Override
    public void onLoadMore(PullRefreshLayout refreshLayout) {

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty default means nothing is uploaded when the result carries neither a picked nor
        // a cropped path.
        String imagePath = "";
        if(data != null){
            //获取选择图片结果
            if(resultCode == 777){
                List<String> images = data.getStringArrayListExtra("intent_image_list");
                if(images != null && images.size() > 0){
                    // Only the first selected image is used, even if several came back.
                    imagePath = images.get(0);
                }
            }else if(resultCode == 778){
                //获取裁剪图片结果
                imagePath = data.getStringExtra(UCropImageActivity.SAVE_URL);

            }
            if(!TextUtils.isEmpty(imagePath)){
                File imgFile = FileUtils.getFile(imagePath);
                // The limit is 5 * 1024 * 1024 = 5,242,880 bytes; a larger file only shows a toast
                // and is not uploaded.
                if (FileUtils.getFileSize(imgFile) > 5 * 1024 * 1024) {
                    ToastUtils.showShort(getString(R.string.str_language_max_size));
                } else {
                    mPresenter.uploadImage(imagePath);
                }
            }
        }
    }

    /**
     * This is the second upload step: the file URL from the server becomes an emoticon for
     * mCurStarId, and a null entity stops the flow here.
     */
    public void uploadImageSuccess(ImageFileEntity imageFile, String localPath) {
        if(imageFile != null){
            mPresenter.uploadEmoticon(imageFile.getFileUrl(), mCurStarId, "");
        }
    }

    /**
     * A non-null list replaces every row, while null keeps the current rows; the spinner stops and
     * the no-more-data state is shown either way.
     */
    public void getLanguageEmoticonListSuccess(List<CorpusItemBean> list) {
        mRefreshLayout.finishRefresh();
        if(list != null){
            mAdapter.setData(list);

        }
        showNoMoreData();
    }

    public void getLanguageEmoticonListFailure(String code, String msg) {
        ToastUtils.showShort(msg);
        mRefreshLayout.finishRefresh();
    }

    /**
     * Page 1, or a group with no list yet, replaces the group's emoticons, and later pages append,
     * so 10 loaded plus a page 2 of 10 gives 20. Only the first group with the same star id is
     * changed, and an empty or null result changes nothing.
     */
    public void getLanguageStarEmoticonListSuccess(int nextQueryPage, String starId, List<CorpusItemBean.YcExpStatisticsRspList> list) {
        mRefreshLayout.finishRefresh();
        if(list != null && list.size() > 0) {
            List<CorpusItemBean> data = mAdapter.getData();
            if( data != null){
                for(Object obj : mAdapter.getData()){
                    if(obj instanceof CorpusItemBean){
                        CorpusItemBean item = (CorpusItemBean) obj;
                        if( TextUtils.equals(starId, item.getStarId()) ){
                            if(nextQueryPage == 1 || item.getYcExpStatisticsRspList()== null) {
                                item.setYcExpStatisticsRspList(list);
                            }else{
                                item.getYcExpStatisticsRspList().addAll(list);
                            }
                            break;
                        }
                    }
                }
                // The whole list is redrawn because the changed row's position is not tracked
                // during the search.
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    public void uploadEmoticonSuccess() {
        // The upload callback can arrive after the fragment has left its host, so context and
        // attachment are checked before posting and reloading.
        if(getContext() != null && !isDetached()) {
            EventBusUtils.post(new EventMessage(EventCode.EVENT_CODE_LANGUAGE_COUNT_CHANGE, 1));
            ToastUtils.showShort("上传成功");
            mPresenter.getLanguageEmoticonList();
        }
    }

    /**
     * Runs after a delete succeeds and does the same broadcast and reload as an upload, but
     * without the attachment check.
     */
    public void deleteEmoticon() {
        EventBusUtils.post(new EventMessage(EventCode.EVENT_CODE_LANGUAGE_COUNT_CHANGE, 1));
        ToastUtils.showShort("删除成功");
        mPresenter.getLanguageEmoticonList();
    }
}

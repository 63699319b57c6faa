/*
 * Shows one channel's task list, fetched in a single request by HttpApi.getUserTaskList using the
 * channel id from the arguments. newInstance stores the ChannelEntity, initVariable reads it and
 * creates the adapter, initViews attaches the adapter, and loadData hands the whole response list
 * to the adapter. Unlike the other list fragments, it registers no load-more listener and keeps no
 * page count.
 */
package com.quatatec.doudouyima.module.task.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.news.ChannelEntity;
import com.quatatec.doudouyima.module.task.adapter.TaskListAdapter;
import com.quatatec.doudouyima.module.task.entity.TaskEntity;

import java.util.List;

public class TaskListFragment extends BaseAppFragment {

    @BindView(R.id.recycle_view)
    public XRecyclerView recycleView;

    private ChannelEntity mChannelEntity;
    private String channelName;
    private String channelId;
    private TaskListAdapter mTaskListAdapter;
    public static TaskListFragment newInstance(ChannelEntity channelEntity) {

        TaskListFragment fragment = new TaskListFragment();
        Bundle bundle = new Bundle();
        // The channel key must match the one initVariable reads back.
        bundle.putSerializable("channel", channelEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVariable(Bundle bundle) {
        // Without arguments channelId stays null, and loadData still passes it to the task
        // request.
        if (bundle != null) {
            mChannelEntity = (ChannelEntity) bundle.getSerializable("channel");
            channelName = mChannelEntity.getName();
            channelId = mChannelEntity.getId();
        }
        mTaskListAdapter = new TaskListAdapter(getContext());

    }

    @Override
    protected void initViews(FrameLayout layoutContainer, Bundle savedInstanceState) {
        hideTitleBar();

        recycleView.setAdapter(mTaskListAdapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) recycleView.getItemAnimator();
        // Disables the cross-fade that DefaultItemAnimator plays when a row changes.
        animator.setSupportsChangeAnimations(false);
    }

    @Override
    protected void setListener() {

    }

    /**
     * 获取任务列表
     */
    @Override
    protected void loadData() {
        HttpApi.getUserTaskList(channelId, new ApiCallback<List<TaskEntity>>() {
            @Override
            public void onSuccess(List<TaskEntity> data) {
                // The response list goes to the adapter as received, without a null or empty check
                // here.
                mTaskListAdapter.setData(data);
            }

            // Failures are ignored, leaving whatever the adapter already shows.
            @Override
            public void onFailure(ApiException e,String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // Shares its layout with the other list fragments; this fragment binds only recycle_view
        // from it.
        return R.layout.fragment_task_list;
    }
}

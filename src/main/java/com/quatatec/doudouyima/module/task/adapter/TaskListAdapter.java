/*
 * Binds TaskEntity items into item_task_simple rows: icon, name with progress, sunshine reward,
 * and an action button. A task with status 1 gets an active button. Any other status gets a
 * disabled button labelled "已完成". A tap on the button opens MainActivity on the tab that matches
 * the task type.
 */
package com.quatatec.doudouyima.module.task.adapter;

import android.content.Context;
import android.view.View;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.task.entity.TaskEntity;

public class TaskListAdapter extends MultiRecyclerAdapter<TaskEntity> {

    public TaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_task_simple;
    }

    @Override
    public void convert(CommonViewHolder holder, final TaskEntity taskEntity, int position) {
        ImageLoader.displayImage(taskEntity.taskIcon,holder.getImageView(R.id.head), R.drawable.icon_head_default);
        // For currentTimes 9 and taskLimitTimes 10 the name becomes taskName followed by "(9/10)".
        holder.setText(R.id.tv_name, taskEntity.taskName + getProgressDesc(taskEntity));

        holder.setText(R.id.tvSunshine,"+" + taskEntity.sunshineNum + "阳光");
        holder.setText(R.id.tvDoTask,taskEntity.buttonDesc);

        // Both branches set the background and the enabled state, so a recycled row never keeps
        // the previous task's button state. The else branch also overrides buttonDesc.
        if (taskEntity.taskStatus == 1) {
            holder.setBackgroundResource(R.id.tvDoTask,R.drawable.icon_task_action_normal);
            holder.getView(R.id.tvDoTask).setEnabled(true);
        } else {
            holder.setText(R.id.tvDoTask, "已完成");
            holder.setBackgroundResource(R.id.tvDoTask, R.drawable.icon_task_action_finish);
            holder.getView(R.id.tvDoTask).setEnabled(false);
        }

        // Types 1, 2 and 3 map to MainActivity's check-in, chat and planet tabs. Any other type
        // leaves the tap with no effect.
        holder.setOnClickListener(R.id.tvDoTask, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskEntity.taskType == 1) {
                    MainActivity.start(ActivityUtils.getTopActivity(),"打卡");
                } else if (taskEntity.taskType == 2) {
                    MainActivity.start(ActivityUtils.getTopActivity(),"聊天");
                } else if (taskEntity.taskType == 3) {
                    MainActivity.start(ActivityUtils.getTopActivity(),"星球");
                }
            }
        });
    }

    /**
     * The counts are printed as stored, with no bounds applied.
     */
    private String getProgressDesc(TaskEntity taskEntity) {
        // (9/10)
        return "(" + taskEntity.currentTimes + "/" + taskEntity.taskLimitTimes + ")";
    }

    @Override
    public int getItemViewType(int position, TaskEntity taskEntity) {
        return 0;
    }

}

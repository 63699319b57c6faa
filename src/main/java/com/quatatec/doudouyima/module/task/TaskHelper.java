/*
 * Reports user task progress to the server and, whenever a report succeeds, claims the sunshine
 * reward and shows a toast for a positive amount. Two self-reposting runnables on the UI thread
 * each report 10 seconds of reading or voice time every 10 seconds. They keep running from the
 * matching start method until the matching stop method removes the pending post. A failed report
 * does not lead to a sunshine claim.
 */
package com.quatatec.doudouyima.module.task;

import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.task.entity.SunshineEntity;

/**
 * 定时任务辅助工具
 * <p>1.阅读和语音时长任务的定时上报</p>
 * <p>2.任务上报</p>
 * <p>3.领取阳光值</p>
 */
public class TaskHelper {

    /**
     * Each run reports 10 seconds and then reposts itself 10 000 ms later, so the reported time
     * keeps pace with the time the timer runs. This repost is the only place that keeps the chain
     * alive.
     */
    private static Runnable sReadTask = new Runnable() {
        @Override
        public void run() {
            reportReadTime(10);
            ThreadUtils.runOnUiThreadDelay(sReadTask, 10 * 1000);
        }
    };

    /**
     * Works the same way as the reading runnable, but reports voice time through reportChatTime.
     */
    private static Runnable sChatTask = new Runnable() {
        @Override
        public void run() {
            reportChatTime(10);
            ThreadUtils.runOnUiThreadDelay(sChatTask, 10 * 1000);
        }
    };

    /** 上报语音时长 */
    public static void reportChatTime(int second) {
        doTask(6, second);
    }


    /** 上报阅读时长 */
    public static void reportReadTime(int second) {
        doTask(9, second);
    }

    /** 上报阅读文章数量 */
    public static void reportReadCount() {
        doTask(7, 1);
    }



    /** 开启阅读任务定时器 */
    public static void startReadTimer() {
        // The first report comes 10 seconds after start, so a screen left sooner than that reports
        // nothing.
        ThreadUtils.runOnUiThreadDelay(sReadTask, 10 * 1000);
    }

    /** 关闭阅读任务定时器 */
    public static void stopReadTimer() {
        // Removing the pending post ends the chain, because nothing else reschedules sReadTask.
        ThreadUtils.removeUiThreadTask(sReadTask);
    }

    /** 开启语音任务定时器 */
    public static void startChatTimer() {
        ThreadUtils.runOnUiThreadDelay(sChatTask, 10 * 1000);
    }

    /** 关闭语音任务定时器 */
    public static void stopChatTimer() {
        ThreadUtils.removeUiThreadTask(sChatTask);
    }


    /**
     * The shared path for all reports. The value is sent under the given event type, and only
     * onSuccess goes on to claim sunshine, so every successful timer tick also triggers a claim
     * request.
     */
    private static void doTask(int userEventType, int value) {
        HttpApi.userTaskReport(userEventType, value, new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String msg) {
                msg.toString();
            }

            @Override
            public void onSuccess(Void entity) {
                receiveSunshine();
            }
        });
    }


    /** 领取阳光值 */
    public static void receiveSunshine() {
        HttpApi.receiveSunshine(new ApiCallback<SunshineEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String msg) {
                msg.toString();
            }

            @Override
            public void onSuccess(SunshineEntity entity) {
                // A zero or negative amount shows nothing. An amount of 5 shows "+5阳光".
                if (entity.sunshineNum > 0) {
                    ToastUtils.showShort("+" + entity.sunshineNum + "阳光");
                }
            }
        });
    }
}

/*
 * Runs a Task's IO step on the io scheduler and its UI step on the main thread, returning the
 * Disposable so callers can cancel it.
 */
package com.quatatec.commonservice.utils.rxhelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 线程调度：IO 线程执行耗时部分，主线程收尾
 */
public final class RxScheduler {

    private RxScheduler() {
    }

    /**
     * 在 IO 线程执行 {@link Task#doOnIOThread()}，完成后在主线程执行 {@link Task#doOnUIThread()}
     */
    public static <T> Disposable doTask(final Task<T> task) {
        return Observable.fromCallable(() -> {
            // The task itself is emitted, so the UI step runs on the object the IO step worked on;
            // an exception in the IO step is printed and the UI step is skipped.
            task.doOnIOThread();
            return task;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> t.doOnUIThread(), Throwable::printStackTrace);
    }
}

package com.quatatec.commonservice.utils.rxhelper;

/**
 * 一个先在 IO 线程、再在主线程执行的任务，由 {@link RxScheduler#doTask(Task)} 调度
 *
 * @param <T> 任务携带的数据
 */
public abstract class Task<T> {

    private T t;

    public Task(T t) {
        this.t = t;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    /**
     * IO 线程中执行
     */
    public abstract void doOnIOThread();

    /**
     * IO 线程执行完后，在主线程中执行
     */
    public abstract void doOnUIThread();
}

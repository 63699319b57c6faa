/*
 * Forwards page, click, exposure, custom-event and global key-value analytics calls to TCAgent,
 * passing the Context held in the companion object. init stores a Lifecycle and returns a new
 * instance. Because context is lateinit, it must be assigned before any method that passes it
 * runs. onPageView registers an observer on the stored Lifecycle, so resume reports a page start
 * and pause a page end for the given name. Both companion fields are shared by every instance.
 */
package com.quatatec.doudouyima.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tendcloud.tenddata.TCAgent

@SuppressLint("StaticFieldLeak")
class TDAgent {

    companion object {
        /**
         * Assigned only by init and read by onPageView, so init must run before onPageView.
         */
        private lateinit var lifecycle: Lifecycle
        lateinit var context: Context
        private const val Tag = "TDAgent"

        fun init(lifecycle: Lifecycle): TDAgent {
            Companion.lifecycle = lifecycle
            // A Lifecycle is not a Context, so context is left for the caller to set through TDAgent.context.
            return TDAgent()
        }
    }


    /**
     * 页面开始
     */
    fun onPageStart(pageName: String) {
        TCAgent.onPageStart(context, pageName)
    }

    /**
     * 页面结束
     */
    fun onPageEnd(pageName: String) {
        TCAgent.onPageEnd(context, pageName)
    }

    /**
     * 全局设置
     */
    fun setGlobleParam(key: String, value: String) {
        TCAgent.setGlobalKV(key, value)
    }

    /**
     * 全局删除
     */
    fun removeGlobleParam(key: String) {
        TCAgent.removeGlobalKV(key)
    }


    /**
     * 点击事件
     */
    fun onClick(eventId: String, param: HashMap<String, Any>?) {
        // A null map sends the event with the literal "click" as the third argument and no extra
        // data; otherwise the map is passed along too.
        if (param == null) {
            TCAgent.onEvent(context, eventId, "click")
        } else {
            TCAgent.onEvent(context, eventId, "click", param)
        }
    }

    /**
     * 曝光事件
     */
    fun onExposure(eventId: String, param: HashMap<String, Any>?) {
        // Same shape as onClick, but the third argument is the literal "custom".
        if (param == null) {
            TCAgent.onEvent(context, eventId, "custom")
        } else {
            TCAgent.onEvent(context, eventId, "custom", param)
        }
    }

    fun onEvent(eventId: String) {
        TCAgent.onEvent(context, eventId)

    }

    /**
     * 页面停留
     */
    fun onPageView(pageName: String) {
        Log.e(Tag, "onPageView----------------")
        // The observer fires for pageName on every resume and pause for as long as the lifecycle
        // keeps it registered.
        lifecycle.addObserver(object : LifecycleObserver {
            @SuppressLint("RestrictedApi")
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                Log.e(Tag, "onResume----------------")
                TCAgent.onPageStart(context, pageName)
            }

            @SuppressLint("RestrictedApi")
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                Log.e(Tag, "onPause----------------")
                TCAgent.onPageEnd(context, pageName)
            }
        })
    }
}

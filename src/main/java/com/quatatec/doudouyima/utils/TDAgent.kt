/*
 * Forwards page, event and global-parameter tracking calls to TCAgent, using a Lifecycle and a
 * Context held statically in the companion object. init stores the Lifecycle and returns a new
 * instance. The context must be assigned directly before any tracking method runs. onPageView ties
 * page start and end to that Lifecycle's resume and pause.
 */
package com.quatatec.doudouyima.utils

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tendcloud.tenddata.TCAgent
import java.util.HashMap

class TDAgent {
    companion object{

        private const val Tag = "TDAgent"

        /**
         * Shared by every instance; each init call replaces it, so observers attach to the most
         * recently passed Lifecycle.
         */
        private lateinit var lifecycle: Lifecycle

        /**
         * Reading this before assignment throws UninitializedPropertyAccessException, so every
         * tracking method except the global-parameter ones depends on it being set first.
         */
        lateinit var context: Context

        fun init(lifecycle: Lifecycle):TDAgent{
            TDAgent.lifecycle = lifecycle
            // A Lifecycle is not a Context, so context is left for the caller to set through TDAgent.context.
            return TDAgent()
        }
    }

    fun onPageStart(pageName: String) {
        TCAgent.onPageStart(context, pageName)
    }

    fun onPageEnd(pageName: String) {
        TCAgent.onPageEnd(context, pageName)
    }

    fun setGlobleParam(key: String, value: String) {
        TCAgent.setGlobalKV(key, value)
    }

    fun removeGlobleParam(key: String) {
        TCAgent.removeGlobalKV(key)
    }

    /**
     * Sends the fixed label "click" and picks the TCAgent overload with or without the parameter
     * map depending on null.
     */
    fun onClick(eventId: String, param: HashMap<String, Any>?) {
        if (param == null) {
            TCAgent.onEvent(context, eventId, "click")
        } else {
            TCAgent.onEvent(context, eventId, "click", param)
        }
    }

    /**
     * Same as onClick but labelled "custom".
     */
    fun onExposure(eventId: String, param: HashMap<String, Any>?) {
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
     * Each call registers another observer, so calling it twice for one page reports each resume
     * and pause twice; an observer added to an already resumed lifecycle receives ON_RESUME at
     * once.
     */
    fun onPageView(pageName: String) {
        Log.e(Tag,"onPageView----------------")

        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                Log.e(Tag,"onResume----------------")
                TCAgent.onPageStart(context, pageName)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                Log.e(Tag,"onPause----------------")
                TCAgent.onPageEnd(context, pageName)
            }

        })
    }
}

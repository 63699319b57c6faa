/*
 * Shows a non-cancelable, image-only notice for the first list item not yet recorded as read in
 * shared preferences. showDataIfNeed calls getNoShowInfo with saving on and passes the chosen item
 * to the new dialog through its fragment arguments. init then loads the item's image and optional
 * link. Closing plays an animation from the dialog's center toward a screen point stored in the
 * companion by setEndAnimPosition. dismiss then looks up the next unread item without saving it,
 * only to preload its image.
 */
package com.quatatec.doudouyima.main.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.quatatec.commonbase.base.BaseDialogFragment
import com.quatatec.commoncore.imageloader.ImageLoader
import com.quatatec.commonbase.scheme.SchemeProxy
import com.quatatec.commoncore.utils.SPUtils
import com.quatatec.commoncore.utils.TimeUtils
import com.quatatec.doudouyima.R
import com.quatatec.doudouyima.main.bean.ForestNoticeItemBean
import com.quatatec.doudouyima.main.presenter.ForestHomePresenter
import com.quatatec.doudouyima.module.main.utils.ServerTimeUtils
import com.quatatec.doudouyima.main.utils.forest.ForestAnimUtils

class ForestNoticeDialog : BaseDialogFragment() {
    private var mNoticeData: ForestNoticeItemBean? = null
    private var mContentView: View? = null

    override fun layoutId(): Int = R.layout.dialog_forest_notice
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // With cancel disabled, back presses and outside taps do not close the dialog; only the
        // close button or the image link does.
        setCancelable(false)
    }


    override fun init(rootView: View) {
        mContentView = rootView
        arguments?.apply {
            mNoticeData = getSerializable(KEY_EXTRA) as ForestNoticeItemBean?
        }
        rootView.findViewById<View>(R.id.iv_forest_notice_close).setOnClickListener {
            showDismissAnim()
        }

        // Without notice data the dialog still shows, with only the close button wired and no
        // image or link.
        mNoticeData ?: return
        val ivContent = rootView.findViewById<ImageView>(R.id.iv_forest_notice_bg)
        ImageLoader.displayImage(mNoticeData!!.dialogUrl, ivContent)
        // The image is clickable only when a link is present; tapping it opens the link and closes
        // the dialog without the animation.
        if (!TextUtils.isEmpty(mNoticeData!!.h5Url)) {
            ivContent.setOnClickListener {
                SchemeProxy.openScheme(activity, mNoticeData!!.h5Url)
                dismiss()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        mCancelListener?.onCancel()
        //预加载下一个弹窗的图片
        getNoShowInfo(ForestHomePresenter.sNoticeDataList?.list, false)?.let {
            ImageLoader.loadImage(it.dialogUrl, null)
        }
    }

    private fun showDismissAnim() {
        // setEndAnimPosition must have been called first; otherwise the close tap returns here
        // without animating or dismissing.
        ANIM_END_XY ?: return
        val start = intArrayOf(0, 0)
        mContentView!!.getLocationOnScreen(start)
        // Turns the top-left screen location into the view's center, e.g. (100, 300) with size
        // 600x800 gives (400, 700).
        start[0] += (mContentView!!.width / 2)
        start[1] += (mContentView!!.height / 2)
        val end = intArrayOf(ANIM_END_XY!![0], ANIM_END_XY!![1])

        ForestAnimUtils.noticeDialogCloseAnim(mContentView, start, end,
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dismiss()
                }
            })
    }

    override fun getAnimationStyle(): Int = -1

    companion object {
        private const val KEY_EXTRA = "key_extra"
        private const val KEY_READ_ID = "key_forest_notice_read"
        /**
         * Held in the companion, so one end point is shared by every instance until it is
         * replaced.
         */
        private var ANIM_END_XY: IntArray? = null

        public fun setEndAnimPosition(endPosition: IntArray) {
            ANIM_END_XY = endPosition
        }

        /***
         * @param saveRead 是否保存已读数据
         */
        fun getNoShowInfo(
            list: List<ForestNoticeItemBean>?,
            saveRead: Boolean
        ): ForestNoticeItemBean? {
            list ?: return null
            //从本地缓存获取已读数据
            var readKeys = SPUtils.get(KEY_READ_ID, "")
            val dateYMD = TimeUtils.getYearMonthDay(ServerTimeUtils.getServerTimeMs())
            var result: ForestNoticeItemBean? = null
            for (item in list) {
                // Daily items key on the server date plus the id, so they become unread again each
                // new day; other items key on the id alone and show once.
                if (item.isEveryDay) {
                    "key${dateYMD}${item.id};".let {
                        if (!readKeys.contains(it)) {
                            readKeys += it
                            result = item
                        }
                    }
                } else {
                    "key${item.id};".let {
                        if (!readKeys.contains(it)) {
                            readKeys += it
                            result = item
                        }
                    }
                }
                // Only the first unread item is appended and returned; later ones stay unread for
                // following calls.
                if (result != null) {
                    break
                }
            }
            if (saveRead && result != null) {
                // Keeps only the last 200 characters, e.g. a length of 230 gives start 30, so the
                // oldest keys are dropped.
                if (readKeys.length > 200) {
                    val start = readKeys.length - 200
                    readKeys = readKeys.substring(start, readKeys.length)
                }
                //存进sp,这样sp里就永远只保存200长度的字符串，不会无限增大
                SPUtils.put(KEY_READ_ID, readKeys)
            }
            //如果有未读数据，则返回
            return result
        }

        public fun showDataIfNeed(
            fm: FragmentManager, list: List<ForestNoticeItemBean>
        ): ForestNoticeDialog? {
            if (list.isEmpty()) return null
            val info = getNoShowInfo(list, true)
            // Null when every item is already read, so the caller gets no dialog.
            if (info != null) {
                val dialog = ForestNoticeDialog()
                val bundle = Bundle()
                bundle.putSerializable(KEY_EXTRA, info)
                dialog.arguments = bundle
                dialog.show(fm, null)
                return dialog
            }
            return null
        }
    }
}

/*
 * Drives a two-step report flow of bottom dialogs: a menu whose report entry opens a second dialog
 * listing seven fixed reasons in a three-column grid. Confirming collects the ids of checked
 * reasons and requires at least one. When the adapter's other-reason callback has set mOnlyOther,
 * it also requires the text field to be non-empty, then shows a thank-you toast and closes. The
 * text field deletes characters matched by mEmotePattern as they are typed, and isEmote uses the
 * same pattern.
 */
package com.quatatec.doudouyima.main.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatatec.commonbase.utils.DoubleClickUtils
import com.quatatec.commoncore.utils.ToastUtils
import com.quatatec.commonbase.widget.dialog.BaseBottomDialog
import com.quatatec.doudouyima.R
import com.quatatec.doudouyima.listener.SimpleTextWatcher
import com.quatatec.doudouyima.main.adapter.ReportAdapter
import com.quatatec.doudouyima.module.main.bean.ReportBean
import java.util.regex.Pattern

class ReportDialogUtils {
    /**
     * True makes the text field visible and required at confirm; it is changed only through the
     * adapter's callback.
     */
    private var mOnlyOther = false

    fun showReportMenuDialog(context: Context) {
        val dialog = BaseBottomDialog(context)
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_report_menu, null)
        view.findViewById<View>(R.id.cancel_tv).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.report_tv).setOnClickListener {
            // Ignores taps the click guard reports as too quick, so a double tap does not open two
            // reason dialogs.
            if (DoubleClickUtils.isFastClick())
                return@setOnClickListener
            dialog.dismiss()
            showSelectReportDialog(context)
        }
        dialog.setContentView(view)
        dialog.show()
    }

    private fun showSelectReportDialog(context: Context) {
        val dialog = BaseBottomDialog(context)
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_report, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycle_view)
        val etContent = view.findViewById<EditText>(R.id.et_content)
        // Three columns lay the seven reasons out as rows of 3, 3 and 1.
        val manager = GridLayoutManager(context, 3);
        recyclerView.layoutManager = manager;
        val reportAdapter = ReportAdapter(context)
        recyclerView.adapter = reportAdapter
        view.findViewById<View>(R.id.sure_tv).setOnClickListener {
            val juBaoBeans = reportAdapter.data;
            val ids = ArrayList<String>()
            // Reads the checked state straight from the adapter's data at tap time.
            for (juBaoBean in juBaoBeans) {
                if (juBaoBean.isChecked)
                    ids.add(juBaoBean.id)
            }
            if (ids.size > 0) {
                // The text is checked only after at least one reason is chosen, so with none
                // chosen the select-type toast shows instead.
                if (mOnlyOther && TextUtils.isEmpty(etContent.text.toString())) {
                    ToastUtils.showShort("请输入举报内容")
                    return@setOnClickListener
                }
                ToastUtils.showShort("举报成功，谢谢您对平台环境的维护")
                dialog.dismiss()
            } else {
                ToastUtils.showShort("请选择举报类型")
            }
        }
        etContent.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (isEmote(s.toString())) {
                    // Removes the first matching symbol wherever it sits. Editing the Editable here
                    // calls this watcher again, so trimming repeats until nothing in the text matches.
                    val matcher = mEmotePattern.matcher(s)
                    if (matcher.find()) {
                        s.delete(matcher.start(), matcher.end())
                    }
                }
            }
        })
        // The adapter reports whether the other-reason choice is active; hiding the field does not
        // clear its text.
        reportAdapter.setOtherCallback {
            mOnlyOther = it
            if (it) {
                etContent.visibility = View.VISIBLE
            } else {
                etContent.visibility = View.GONE
            }
        }
        // Data is set after the callback is registered, so the callback is already in place before
        // the list is shown.
        val list = getReportList()
        reportAdapter.setData(list)
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Builds a new list on each call with ids "1" to "7" in display order; the last entry is the
     * other-reason one.
     */
    private fun getReportList(): ArrayList<ReportBean> {
        val list = ArrayList<ReportBean>()
        val bean1 = ReportBean()
        bean1.id = "1"
        bean1.name = "低俗色情"
        list.add(bean1)

        val bean2 = ReportBean()
        bean2.id = "2"
        bean2.name = "涉政"
        list.add(bean2)

        val bean3 = ReportBean()
        bean3.id = "3"
        bean3.name = "广告"
        list.add(bean3)

        val bean4 = ReportBean()
        bean4.id = "4"
        bean4.name = "侮辱诋毁"
        list.add(bean4)

        val bean5 = ReportBean()
        bean5.id = "5"
        bean5.name = "诈骗"
        list.add(bean5)

        val bean6 = ReportBean()
        bean6.id = "6"
        bean6.name = "侵权举报"
        list.add(bean6)

        val bean7 = ReportBean()
        bean7.id = "7"
        bean7.name = "其他原因"
        list.add(bean7)
        return list
    }

    /**
     * Three alternatives: two ranges written as surrogate pairs, which match characters outside
     * the basic plane, and one range inside it. The pattern is compiled once per instance.
     */
    private val mEmotePattern: Pattern =
        Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]")

    //判断内容是否存在emoj表情，有的话返回true
    private fun isEmote(content: String): Boolean {
        //验证是否含有表情以及特殊字符
        val pattern = mEmotePattern
        val matcher = pattern.matcher(content)
        // find succeeds on a match anywhere in the string, not only when the whole text matches.
        return matcher.find()
    }
}

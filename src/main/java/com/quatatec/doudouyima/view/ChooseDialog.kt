/*
 * Shows a bottom-styled dialog with one or two PickerScrollView columns filled from a ChooseData,
 * and on confirm passes the chosen text to a SelectedResult callback. Callers chain setTitle and
 * setChildViews before showing, because onCreate reads title and count once while building views.
 * initView wires the buttons and pickers, then initData fills the pickers and seeds default
 * selections. The select listeners overwrite those defaults as the user scrolls. Confirm joins the
 * left and right strings in two-column mode, or sends only the left string when count is 1.
 */
package com.quatatec.doudouyima.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quatatec.doudouyima.R
import com.quatatec.doudouyima.module.chat.bean.PickerEntity
import com.quatatec.doudouyima.recode.bean.ChooseData

/**
 * 底部弹出统一dialog
 */
class ChooseDialog(
    context: Context,
    data: ChooseData,
    selected: SelectedResult?
) :
    Dialog(context, R.style.BottomDialog) {
    private val mContext: Context
    private val mData: ChooseData
    private val callback: SelectedResult?

    private var selectedData1: PickerEntity? = null
    private var selectedData2: PickerEntity? = null


    private var title = ""

    /**
     * Number of shown child views: 1 hides the state text and the right picker, 2 hides only the
     * state text, and any other value, including the default 3, keeps all shown.
     */
    private var count = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_layout)

        initView()
        initData()
    }


    fun initView() {

        findViewById<TextView?>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
        findViewById<TextView?>(R.id.tv_confirm)?.setOnClickListener {
            // For count 1 the callback runs only when a left item is selected. Otherwise both
            // strings are concatenated, e.g. "36" and ".5" give "36.5".
            val temp=count
            when(temp){
                1->{
                    selectedData1?.str?.let { callback?.result(it) }
                }
                else ->{
                    val result = StringBuilder().apply {
                        append(selectedData1?.str)
                        append(selectedData2?.str)
                    }
                    callback?.result(result.toString())
                }
            }

            dismiss()
        }

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title

        when (count) {
            1 -> {

                findViewById<TextView?>(R.id.tv_state)?.visibility = View.GONE
                findViewById<PickerScrollView?>(R.id.pickerRight)?.visibility = View.GONE

            }
            2 -> {
                findViewById<TextView?>(R.id.tv_state)?.visibility = View.GONE
            }
            else -> {}
        }

        findViewById<PickerScrollView?>(R.id.pickerLeft)?.setOnSelectListener(object : PickerScrollView.onSelectListener{
            override fun onSelect(it: PickerEntity) {
                selectedData1 = it

                //处理体温的
                if (it.isBodyTemperature){
                    // A temperature item is rated 正常 when its integer value lies in 35..38
                    // inclusive, e.g. 37 is normal and 39 abnormal. The state label is rewritten
                    // on every selection.
                    if (it.str.toInt()>=35&& it.str.toInt()<=38){
                        //正常
                       findViewById<TextView>(R.id.tv_state).text="正常"
                    }else{
                        findViewById<TextView>(R.id.tv_state).text="异常"
                    }
                }

            }
        })
        findViewById<PickerScrollView?>(R.id.pickerRight)?.setOnSelectListener(object : PickerScrollView.onSelectListener{
            override fun onSelect(it: PickerEntity) {
                selectedData2 = it
            }
        })

    }

    private fun initData() {
        mData.apply {

            val tmpCount=count

            when(tmpCount){
                1->{
                    findViewById<PickerScrollView?>(R.id.pickerLeft)?.setData(arg1)
                    // Single-column mode preselects index 1 of arg1 and mirrors it in
                    // selectedData1, so confirming without scrolling returns that item's text.
                    findViewById<PickerScrollView>(R.id.pickerLeft).setSelected(1)
                    selectedData1 = arg1[1]

                }
                else ->{
                    findViewById<PickerScrollView?>(R.id.pickerLeft)?.setData(arg1)
                    findViewById<PickerScrollView?>(R.id.pickerRight)?.setData(arg2)
                    // Two-column mode starts the left picker at index 2 and the right at index 0.
                    // selectedData2 is seeded only when arg2 is non-null.
                    findViewById<PickerScrollView>(R.id.pickerLeft).setSelected(2)
                    findViewById<PickerScrollView>(R.id.pickerRight).setSelected(0)
                    selectedData1 = arg1[2]
                    arg2?.let { selectedData2 = it[0] }

                }
            }

        }
    }

    fun setTitle(title: String): ChooseDialog {
        this.title = title
        return this
    }

    /**
     * Returns this for chaining, e.g. newInstance(ctx, data, cb).setTitle(t).setChildViews(1),
     * before show triggers onCreate.
     */
    fun setChildViews(count: Int): ChooseDialog {
        this.count = count
        return this
    }

    /**
     * Gives the constructor-less vals declared above their values from the primary constructor
     * arguments.
     */
    init {
        mContext = context
        mData = data
        this.callback = selected
    }




    companion object {
        @JvmStatic
        fun newInstance(
            context: Context,
            data: ChooseData,
            selected: SelectedResult?
        ): ChooseDialog {

            return ChooseDialog(
                context, data, selected
            )
        }

    }



    interface SelectedResult {
        fun result(result: String)
    }
}

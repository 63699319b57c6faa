/*
 * Shows a bottom-anchored dialog with one or two PickerScrollView columns filled from
 * PickerData.arg1 and arg2. The builder setters must run before show(), because onCreate reads the
 * title, column count and default indexes only once. Selections are kept in selectedData1 and
 * selectedData2, set first from the default indexes and then by the column listeners. Confirm
 * hands their str values to the callback and dismisses. Body-temperature entries join both columns
 * into a number and label the state text.
 */
package com.quatatec.doudouyima.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.quatatec.doudouyima.R
import com.quatatec.doudouyima.module.chat.bean.PickerEntity
import com.quatatec.doudouyima.module.record.bean.PickerData

class PickerDialog(private val mContext: Context, private val mData: PickerData, private val callback: SelectedResult?) : Dialog(mContext,R.style.BottomDialog){

    private var title: String = ""
    /**
     * 1 hides the right column and state label, and 2 hides only the state label. Any other value,
     * including the default 3, shows everything, and initData fills two columns.
     */
    private var count: Int = 3
    private var leftDefaultIndex = 0
    private var rightDefaultIndex = 1

    /**
     * Holds whatever entity each column last reported and is read when confirm is pressed.
     */
    private var selectedData1: PickerEntity? = null
    private var selectedData2: PickerEntity? = null

    companion object{

        @JvmStatic
        fun newInstance(context: Context, data: PickerData, selected: SelectedResult?): PickerDialog{
            return PickerDialog(context,data,selected)
        }
    }

    /**
     * The content view must be set before initView and initData, since both look up views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_choose_layout)

        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        initView()
        initData()
    }

    private fun initView(){
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // In single-column mode the callback fires only when a value exists, with "" as the
            // second argument. In two-column mode it always fires, possibly with nulls.
            if (count == 1 ){
                if (selectedData1 != null && selectedData1?.str != null){
                    callback?.result(selectedData1?.str ,"")
                }
            }else{
                callback?.result(selectedData1?.str, selectedData2?.str)
            }

            dismiss()
        }

        // Applied only here, so calling setTitle after the dialog is created leaves the shown text
        // unchanged.
        findViewById<TextView>(R.id.tv_title).text = title

        when(count){
            1 -> {
                findViewById<TextView>(R.id.tv_state)?.visibility = View.GONE
                findViewById<PickerScrollView>(R.id.pickerRight)?.visibility = View.GONE
            }
            2 -> {
                findViewById<TextView>(R.id.tv_state)?.visibility = View.GONE
            }
        }

        findViewById<PickerScrollView>(R.id.pickerLeft)?.setOnSelectListener(object : PickerScrollView.onSelectListener{
            override fun onSelect(entity: PickerEntity?) {
                selectedData1 = entity
                // Only entries flagged isBodyTemperature update the state label.
                if (entity!!.isBodyTemperature){
                    selectedTemperature()
                }
            }
        })

        findViewById<PickerScrollView>(R.id.pickerRight)?.setOnSelectListener(object : PickerScrollView.onSelectListener{
            override fun onSelect(entity: PickerEntity?) {
                selectedData2 = entity
                if (entity!!.isBodyTemperature){
                    selectedTemperature()
                }
            }
        })
    }

    private fun selectedTemperature(){
        val temperatureVaule = (selectedData1?.str + selectedData2?.str).toDouble()

        // The range is inclusive, so 36.3 and 37.2 count as normal ("正常"). Below that is low
        // ("低温") and above it is high ("高温").
        if (temperatureVaule in 36.3..37.2){
            findViewById<TextView>(R.id.tv_state).text = "正常"
        }else if (temperatureVaule < 36.3){
            findViewById<TextView>(R.id.tv_state).text = "低温"
        }else if (temperatureVaule > 37.2){
            findViewById<TextView>(R.id.tv_state).text = "高温"
        }
    }

    private fun initData(){

        if (mData == null){
            return
        }

        when(count){
            1 -> {
                findViewById<PickerScrollView>(R.id.pickerLeft)?.setData(mData.arg1)
                findViewById<PickerScrollView>(R.id.pickerLeft).setSelected(leftDefaultIndex)
                // Reads the index back from the picker so a value is stored even if the user
                // confirms without scrolling.
                selectedData1 = mData.arg1[findViewById<PickerScrollView>(R.id.pickerLeft).getmCurrentSelected()]
            }
            else -> {
                findViewById<PickerScrollView>(R.id.pickerLeft)?.setData(mData.arg1)
                findViewById<PickerScrollView>(R.id.pickerRight)?.setData(mData.arg2)
                findViewById<PickerScrollView>(R.id.pickerLeft).setSelected(leftDefaultIndex)
                findViewById<PickerScrollView>(R.id.pickerRight).setSelected(rightDefaultIndex)
                selectedData1 = mData.arg1[findViewById<PickerScrollView>(R.id.pickerLeft).getmCurrentSelected()]
                // If arg2 is null, the safe call leaves selectedData2 null.
                selectedData2 = mData.arg2?.get(findViewById<PickerScrollView>(R.id.pickerRight).getmCurrentSelected())
            }
        }
    }
    /**
     * Each setter returns this for chaining.
     */
    fun setTitle(title: String): PickerDialog {
        this.title = title
        return this
    }

    fun setChildViews(count: Int): PickerDialog{
        this.count = count
        return this
    }

    /**
     * Indexes are applied in initData; the right index is used only when two columns are shown.
     */
    fun setDefaultIndex(leftIndex: Int , rightIndex: Int): PickerDialog{
        this.leftDefaultIndex = leftIndex
        this.rightDefaultIndex = rightIndex
        return this
    }

    /**
     * Receives the left and right str values on confirm.
     */
    interface SelectedResult{
        fun result(arg1: String?, arg2: String?)
    }
}

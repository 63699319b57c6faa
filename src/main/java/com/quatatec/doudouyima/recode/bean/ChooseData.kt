/*
 * Serializable pair of picker entry lists, where the second list may be null.
 */
package com.quatatec.doudouyima.recode.bean

import com.quatatec.doudouyima.module.chat.bean.PickerEntity

import java.io.Serializable

data class ChooseData(val arg1:List<PickerEntity>,val arg2:List<PickerEntity>?):Serializable{

}

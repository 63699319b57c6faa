/*
 * Serializable pair of picker entity lists, where the second list may be null.
 */
package com.quatatec.doudouyima.module.record.bean

import com.quatatec.doudouyima.module.chat.bean.PickerEntity

import java.io.Serializable

data class PickerData(val arg1: List<PickerEntity>, val arg2: List<PickerEntity>?) : Serializable {
}

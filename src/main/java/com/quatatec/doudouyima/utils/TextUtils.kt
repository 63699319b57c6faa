/*
 * Loads the D-DIN.ttf asset as a fresh Typeface on every call.
 */
package com.quatatec.doudouyima.utils

import android.content.Context
import android.graphics.Typeface

fun getDINTypeFace(context:Context):Typeface{
    val typeface = Typeface.createFromAsset(context.assets, "D-DIN.ttf")
    return typeface
}

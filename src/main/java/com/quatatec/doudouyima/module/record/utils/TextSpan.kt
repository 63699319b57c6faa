/*
 * Line-background span for calendar day cells. It sets the shared paint colour, and when it is
 * built with text it also draws that text at the canvas centre at 10dp.
 */
package com.quatatec.doudouyima.module.record.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan

import com.quatatec.doudouyima.utils.DisplayUtil

class TextSpan:LineBackgroundSpan {
    private var textColor:String = ""
    private var mContext:Context? = null
    private var mText:String = ""
    /**
     * This constructor is the only one that sets mContext, which the text-drawing branch needs.
     */
    constructor(context: Context,text:String,color:String){
        mContext = context
        textColor = color
        mText = text
    }
    /**
     * Leaves mText empty, so drawBackground only changes the paint colour and never touches
     * mContext.
     */
    constructor(color: String){
        textColor = color
    }
    override fun drawBackground(
        c: Canvas,
        p: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        // save and restore cover only the canvas matrix and clip. The colour set on p stays after
        // restore and affects text drawn later with that paint.
        c.save()
        if (textColor.isNotEmpty()){
            // parseColor throws IllegalArgumentException for a string it cannot read.
            p.color = Color.parseColor(textColor)
        }
        if (mText.isNotEmpty()){
            val bounds = Rect()
            p.getTextBounds(mText,0,mText.length,bounds)
            // mContext!! is only reached when mText is non-empty, which only the three-argument
            // constructor sets.
            p.textSize = DisplayUtil.dp2px(mContext!!,10f).toFloat()
            // The x value is the canvas centre, placed by the paint's alignment. The y value is
            // the text baseline, not the centre of the glyphs.
            c.drawText(mText,c.width/2f,c.height/2f,p)
        }
        c.restore()
    }

}

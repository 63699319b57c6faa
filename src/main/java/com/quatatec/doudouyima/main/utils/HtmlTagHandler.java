/*
 * Html.fromHtml hands custom tags to this handler, which applies a pixel font size and a color to
 * the text inside one named tag. The opening call records where the text starts and reads the size
 * and color attributes. The closing call spans from that start to the current end of the output.
 * The start, size and color are kept in fields between the two calls, so a second tag of the same
 * name opened before the first closes replaces them.
 */
package com.quatatec.doudouyima.main.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * 处理 Html 中的自定义标签（如 &lt;myfont size='40px' color='#DE263C'&gt;），给其中文字设置字号（px）和颜色
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String mTagName;
    private int mStart;
    private String mSize;
    private String mColor;

    public HtmlTagHandler(String tagName) {
        this.mTagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tags with any other name are ignored, and the name match ignores case.
        if (!tag.equalsIgnoreCase(mTagName)) {
            return;
        }
        if (opening) {
            mStart = output.length();
            mSize = attribute(xmlReader, "size");
            mColor = attribute(xmlReader, "color");
        } else {
            int end = output.length();
            if (mSize != null) {
                try {
                    // For example, "40px" becomes 40. A size that does not parse leaves the text
                    // at its normal size.
                    int px = Integer.parseInt(mSize.replace("px", "").trim());
                    output.setSpan(new AbsoluteSizeSpan(px), mStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException ignored) {
                }
            }
            if (mColor != null) {
                try {
                    // Color.parseColor accepts values such as "#DE263C". An unknown color throws
                    // IllegalArgumentException, and then no color is set.
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(mColor.trim())), mStart, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    /**
     * 从解析器当前元素中取属性：Html 不把属性交给 TagHandler，只能从解析器内部取
     */
    private static String attribute(XMLReader reader, String name) {
        try {
            // Reads the parser's current element and its attributes through private fields. If
            // those fields are absent, the catch returns null and no style is applied.
            Field elementField = reader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(reader);
            if (element == null) {
                return null;
            }
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            if (atts instanceof Attributes) {
                return ((Attributes) atts).getValue(name);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}

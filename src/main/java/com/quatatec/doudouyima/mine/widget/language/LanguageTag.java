/*
 * Literal markers searched for in corpus text; getValue returns the exact marker string.
 */
package com.quatatec.doudouyima.mine.widget.language;

public enum LanguageTag {

    TEXT("{TXT}"), IMAGE("{BQ}"), VOICE("{YY}"), ASIDE("{#}");

    private String mTag;

    LanguageTag(String tag) {
        this.mTag = tag;
    }

    public String getValue() {
        return mTag;
    }
}

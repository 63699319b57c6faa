/*
 * Collects the values sent when creating a corpus entry: star ids, corpus text, identity, behavior
 * ids and author fields, plus a list of content pieces. Each add method appends its content with a
 * type tag as a suffix, building the list in call order. The constructor sets the composer user
 * type to "1" before any setter runs.
 */
package com.quatatec.doudouyima.mine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建语料需要上传的参数
 */
public class CreateCorpusParamBean {
    /**
     * Tags mark what kind of piece each list entry is, and they are appended after the content
     * rather than before it.
     */
    private static final String TAG_ASIDE = "{#}";
    private static final String TAG_VOICE = "{YY}";
    private static final String TAG_IMG = "{BQ}";
    private static final String TAG_TEXT = "{TXT}";
    private String starIds;
    private String corpusText;
    private String starIdentity;
    private String behaviorIds;
    private String behaviorItemIds;
    /**
     * 作者用户id
     */
    private String createBy;
    /**
     * 作者用户id
     */
    private String composerUserId;
    /**
     * 用户身份
     */
    private String composerUserType;

    /**
     * For example, addText("hi") stores "hi{TXT}". A null argument becomes "null{TXT}" through
     * string concatenation.
     */
    public void addText(String content) {
        contentList.add(content + TAG_TEXT);
    }

    public void addImage(String content) {
        contentList.add(content + TAG_IMG);
    }

    public void addVoice(String content) {
        contentList.add(content + TAG_VOICE);
    }

    /**
     * Entries follow the order of the add calls, so mixed text, image, voice and aside pieces keep
     * their sequence.
     */
    public void addAside(String content) {
        contentList.add(content + TAG_ASIDE);
    }

    /**
     * Initialized with its declaration, which runs before the constructor body, so the add methods
     * work on a new instance without a null check.
     */
    private List<String> contentList = new ArrayList<>();

    /**
     * This is only a default; setComposerUserType can replace it later.
     */
    public CreateCorpusParamBean() {
        composerUserType = "1";
    }


    public String getCorpusText() {
        return corpusText;
    }

    public void setCorpusText(String corpusText) {
        this.corpusText = corpusText;
    }

    public String getStarIds() {
        return starIds;
    }

    public void setStarIds(String starIds) {
        this.starIds = starIds;
    }

    public String getStarIdentity() {
        return starIdentity;
    }

    public void setStarIdentity(String starIdentity) {
        this.starIdentity = starIdentity;
    }

    public String getBehaviorIds() {
        return behaviorIds;
    }

    public void setBehaviorIds(String behaviorIds) {
        this.behaviorIds = behaviorIds;
    }

    public String getBehaviorItemIds() {
        return behaviorItemIds;
    }

    public void setBehaviorItemIds(String behaviorItemIds) {
        this.behaviorItemIds = behaviorItemIds;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getComposerUserId() {
        return composerUserId;
    }

    public void setComposerUserId(String composerUserId) {
        this.composerUserId = composerUserId;
    }


    public String getComposerUserType() {
        return composerUserType;
    }

    public void setComposerUserType(String composerUserType) {
        this.composerUserType = composerUserType;
    }

}

/*
 * A Serializable value object, so the whole set of picker options travels as one Intent extra;
 * every field has a plain getter and setter, and only setMaxNum changes its input.
 */
package com.quatatec.commonbase.widget.imageSelector;

import java.io.Serializable;

/**
 * 图片选择配置，随 Intent 传给 {@link ImageSelectorActivity}。
 * <p>
 * 默认：不裁剪、最多 1 张、压缩、不压缩 gif、请求码 {@link #DEFAULT_REQUEST_CODE}。
 */
public class SelectConfig implements Serializable {

    /**
     * An explicit version keeps compatible field changes from breaking the reading of a serialized
     * config.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 未调用 setRequestCode 时打开选择页所用的请求码
     */
    public static final int DEFAULT_REQUEST_CODE = 1000;

    //选中后是否直接进入裁剪页（裁剪模式下只能单选）
    private boolean cropMode = false;
    //最大可选数量
    private int maxNum = 1;
    //是否压缩
    private boolean compress = true;
    //是否压缩 gif（压缩后只保留第一帧）
    private boolean compressGif = false;
    //startActivityForResult 的请求码
    private int requestCode = DEFAULT_REQUEST_CODE;

    public boolean isCropMode() {
        return cropMode;
    }

    public void setCropMode(boolean cropMode) {
        this.cropMode = cropMode;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * 小于 1 的值按 1 处理
     */
    public void setMaxNum(int maxNum) {
        // For example, 0 or -3 become 1, so at least one image can always be picked.
        this.maxNum = Math.max(1, maxNum);
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public boolean isCompressGif() {
        return compressGif;
    }

    public void setCompressGif(boolean compressGif) {
        this.compressGif = compressGif;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}

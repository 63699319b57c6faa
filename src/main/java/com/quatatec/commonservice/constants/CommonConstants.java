/*
 * Shared limits held as interface constants. Sizes are in bytes, e.g. 5 * 1024 * 1024 = 5,242,880
 * for LANGUAGE_MAX_FILE_SIZE.
 */
package com.quatatec.commonservice.constants;

/**
 * 常用常量
 */
public interface CommonConstants {

    long LANGUAGE_MAX_FILE_SIZE = 5 * 1024 * 1024L;

    /**
     * 表情上传文件最大值
     */
    long LANGUAGE_GIF_MAX_FILE_SIZE = 1024 * 1024L;

    /**
     * 头像最大文件大小
     */
    long AVATAR_MAX_FILE_SIZE = 2 * 1024 * 1024L;

    int REQUEST_SIZE = 10;

}

/*
 * Shared numeric limits: ten items per request, and upload byte caps of 2 MB for avatars, 1 MB for
 * GIFs and 5 MB for images.
 */
package com.quatatec.commonbase.constants;

public interface CommonConstants {
    int REQUEST_SIZE = 10; //请求条数

    long AVATAR_MAX_FILE_SIZE = 2 * 1024 * 1024L;//头像图片最大限制
    long LANGUAGE_GIF_MAX_FILE_SIZE = 1 * 1024 * 1024L;//语音包GIF图片最大限制
    long LANGUAGE_MAX_FILE_SIZE = 5 * 1024 * 1024L;//语音包图片最大限制

}

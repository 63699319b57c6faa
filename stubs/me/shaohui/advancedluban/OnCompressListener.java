/* 替身：代替未能获得的 advancedluban 图片压缩库，按应用的调用需要自写的小实现。 */
package me.shaohui.advancedluban;

import java.io.File;

/**
 * 替身：代替未能获得的 advancedluban 中的 OnCompressListener。
 * <p>
 * 压缩回调，都在主线程：先 onStart，再 onSuccess（压缩后的文件）或 onError。
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

/*
 * Resolves paths to File objects, totals the size of a file or a directory tree, and empties a
 * directory. Both size and deletion recurse. getFileSize descends into subdirectories, and
 * deleteFilesInDir calls deleteDir, which empties a subdirectory through deleteFilesInDir before
 * removing it.
 */
package com.quatatec.commoncore.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 根据路径获取文件，路径为空时返回 null
     */
    public static File getFile(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /**
     * 文件大小（字节）；目录返回其中所有文件的大小之和，不存在时返回 0
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when access is denied, and such a directory
        // then counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有文件和子目录（保留目录本身）
     *
     * @return 全部删除成功返回 true；目录不存在也视为成功
     */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        // A null listing is treated as an empty directory and reports success.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        // Stops at the first failure, so entries already removed stay deleted and
                        // the remaining ones are left in place.
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static boolean deleteDir(File dir) {
        // File.delete fails on a non-empty directory, so the directory is emptied first; && skips
        // the delete when emptying fails.
        return deleteFilesInDir(dir) && dir.delete();
    }
}

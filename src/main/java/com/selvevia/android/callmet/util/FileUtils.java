/*
 * Helpers for choosing storage directories and handling files by path. getStorageDir prefers the
 * app's external files directory and falls back to internal files storage. createPhotoFile builds
 * a timestamped JPEG path inside the directory from getTempDir, which is non-null only while
 * isExternalStorageAvailable is true. The delete helpers return quietly on null or empty input
 * instead of throwing.
 */
package com.selvevia.android.callmet.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * Returns an absolute directory path, or null if the external lookup fails and getFilesDir
     * also gives null; with external storage unavailable it goes straight to internal storage.
     */
    public static String getStorageDir(Context context, String relativePath) {
        String dir = null;
        if (isExternalStorageAvailable()) {
            //外存可用
            File file = context.getExternalFilesDir(relativePath);
            //得到一个在外存上的文件夹
            if (file == null) {//若获取失败
                File cacheFile = context.getFilesDir();
                //内存空间
                if (cacheFile != null) {
                    dir = cacheFile.getAbsolutePath();
                }
            } else {
                dir = file.getAbsolutePath();
            }
        } else {
            //外存不可用,用内存
            File cacheFile = context.getFilesDir();
            if (cacheFile != null) {
                dir = cacheFile.getAbsolutePath();
            }
        }
        return dir;
    }

    public static String createPhotoFile() {
        // Without external storage there is no temp directory, so no photo path can be made and
        // null is returned.
        if (getTempDir() == null) {
            return null;
        }
        // The name has millisecond resolution, so two calls within the same millisecond get the
        // same file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
        String timeStr = format.format(new Date());
        String fileName = timeStr + ".jpg";
        File file = new File(getTempDir().getAbsolutePath());
        // Creates the temp directory and any missing parents before returning a path inside it.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + fileName;
    }

    /**
     * 外存是否可用
     */
    @SuppressLint("NewApi")
    public static boolean isExternalStorageAvailable() {
        // True when shared storage is mounted, or when it is built in (not removable), even if
        // that built-in volume is not reported as mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable();
        //任一条件符合就返回true
    }

    /**
     * 文件名
     */
    public static String getFileName(String path) {
        // Returns everything after the last slash, so a/b/c.apk gives c.apk, a path ending in a
        // slash gives an empty string, and a path with no slash comes back unchanged; a null path
        // throws NullPointerException.
        if (path.lastIndexOf("/") >= 0) {
            return path.substring(path.lastIndexOf("/") + 1, path.length());
        } else {
            return path;
        }
    }

    /**
     * 递归删除文件
     *
     * @param file the file to delete, can be a directory.
     */
    public static void deleteRecursively(final File file) {
        if (null == file) return;
        if (file.exists()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory()) {
                // Works depth first, deleting children before their directory because delete fails
                // on a non-empty directory; listFiles may return null, which the loop treats as
                // having no children.
                File[] files = file.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            // Also runs for plain files; a second delete on a file that is already gone just
            // returns false.
            file.delete();
        }
    }

    /**
     * 根据path路径删除文件
     *
     * @param path 文件路径
     * @return 成功返回true, 不成功返回false
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        File file = new File(path);
        // Only regular files are deleted; a directory or a missing path returns false.
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    public static File getTempDir() {
        if (FileUtils.isExternalStorageAvailable()) {
            // This is under the root of shared external storage, not the app-specific directory
            // that getStorageDir returns.
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photo/Temp");//拍照临时目录
        } else {
            return null;
        }
    }

}

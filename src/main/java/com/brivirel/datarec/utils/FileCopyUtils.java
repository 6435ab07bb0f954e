/*
 * Provides the export folder path and a plain byte-for-byte stream copy. The returned folder path
 * ends in a separator, so a bare file name can be appended directly to form a copy target.
 */
package com.brivirel.datarec.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyUtils {

    /**
     * 导出目录：<external storage>/数据恢复/, made here when it does not exist yet.
     */
    public static String getDataPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "数据恢复");
        if (!dir.exists()) {
            // The result of mkdirs is ignored. If the folder cannot be made, its path is still
            // returned, and a later copy into it ends in copyFile's IOException catch.
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }

    /**
     * Copies the file at from to to, overwriting it. A failure is only printed, so a caller on a
     * worker thread goes on with the next file.
     */
    public static void copyFile(String from, String to) {
        // Both streams are closed even after an error. A missing source throws before the target
        // is opened, so no empty target file is created.
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

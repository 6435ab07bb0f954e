package com.brivirel.datarec.service;

import java.io.File;
import java.util.Locale;

/**
 * Scans for images: walks every folder below the scan folder, adds each match to arrayList and
 * reports it through the handler (SEARCH_ONE), so onScanOne runs on the main thread.
 */
public class ScanPhotoService extends BaseService {

    // 文件后缀（小写）
    private static final String[] SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    @Override
    public void search(File dir) {
        // listFiles gives null for a folder that cannot be read; it is skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (stop) {
                return;
            }
            if (file.isDirectory()) {
                search(file);
            } else if (isWanted(file.getName())) {
                arrayList.add(file.getPath());
                handler.sendMessage(handler.obtainMessage(SEARCH_ONE, file.getPath()));
            }
        }
    }

    private boolean isWanted(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}

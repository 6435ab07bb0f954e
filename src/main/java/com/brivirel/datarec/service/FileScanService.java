/*
 * Gives each media scanner a depth-first walk that adds matching paths to the inherited arrayList
 * and posts each hit the moment it is found. Subclasses supply only their endings. The inherited
 * stop flag is checked before every entry, so a cancel takes effect within one entry.
 */
package com.brivirel.datarec.service;

import java.io.File;
import java.util.Locale;

/**
 * Scans for one kind of file: walks every folder below the scan folder, adds each file with one of
 * the kind's endings to arrayList and reports it through the handler (SEARCH_ONE), so onScanOne
 * runs on the main thread.
 */
abstract class FileScanService extends BaseService {

    // 文件后缀（小写）
    private final String[] suffixes;

    /**
     * Endings must be lowercase and include the dot, because isWanted lowercases only the file
     * name. Passing no endings matches nothing.
     */
    FileScanService(String... suffixes) {
        this.suffixes = suffixes;
    }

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
                // Recursion depth follows folder depth. A return on stop inside a child ends only
                // that level; the parent loop then sees stop on its next entry and returns too.
                search(file);
            } else if (isWanted(file.getName())) {
                // The path is added before the message is sent, so the list already holds any path
                // a SEARCH_ONE message carries.
                arrayList.add(file.getPath());
                handler.sendMessage(handler.obtainMessage(SEARCH_ONE, file.getPath()));
            }
        }
    }

    private boolean isWanted(String name) {
        // Locale.ROOT keeps the lowercasing independent of the device language, so PHOTO.JPG
        // matches .jpg on every device.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}

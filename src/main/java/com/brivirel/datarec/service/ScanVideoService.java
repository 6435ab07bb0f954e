/*
 * Binds the shared walk to seven video endings; a name like CLIP.MKV matches as well.
 */
package com.brivirel.datarec.service;

/**
 * Scans for videos below the scan folder.
 */
public class ScanVideoService extends FileScanService {

    public ScanVideoService() {
        super(".mp4", ".3gp", ".avi", ".mkv", ".mov", ".wmv", ".flv");
    }
}

/*
 * Binds the shared walk to six image endings, compared against lowercased names.
 */
package com.brivirel.datarec.service;

/**
 * Scans for images below the scan folder.
 */
public class ScanPhotoService extends FileScanService {

    public ScanPhotoService() {
        super(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp");
    }
}

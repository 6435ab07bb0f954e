/*
 * Binds the shared walk to one ending, matched regardless of case.
 */
package com.brivirel.datarec.service;

/**
 * Scans for APK files below the scan folder.
 */
public class ScanApkService extends FileScanService {

    public ScanApkService() {
        super(".apk");
    }
}

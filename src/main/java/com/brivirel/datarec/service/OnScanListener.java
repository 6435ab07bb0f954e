package com.brivirel.datarec.service;

import java.util.List;

/**
 *
 * 扫描监听
 *
 */
public interface OnScanListener {

    // 正在扫描...
    void onScanning(String path);

    // 扫描到一个文件
    void onScanOne(String path);

    // 扫描完毕
    void onScanOver(List<String> list);

}

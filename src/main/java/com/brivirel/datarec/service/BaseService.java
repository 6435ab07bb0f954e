/*
 * Runs a file scan on a background thread inside a bound service, with each subclass supplying the
 * actual search. A client binds, gets the service from MyBinder, sets a listener, optionally sets
 * a root directory, then calls startScan. The handler turns the three message codes into the
 * matching OnScanListener calls, with SEARCH_ALL handing over arrayList once search has returned.
 * The stop flag is cleared on bind and set on destroy.
 */
package com.brivirel.datarec.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描基类
 */
public abstract class BaseService extends Service {

    /**
     * Returned from onBind so a bound client can reach this service instance directly.
     */
    public class MyBinder extends Binder {
        public BaseService getService() {
            return BaseService.this;
        }
    }

    protected OnScanListener scanListener;
    /**
     * Subclass searches can poll this to end early once the service is destroyed.
     */
    protected boolean stop = false;// 停止标识位

    /**
     * Passed as it stands to onScanOver, so the listener gets the same list object that search
     * filled.
     */
    protected List<String> arrayList = new ArrayList<String>(); // 结果集

    public final static String TAG = "BaseService";

    // 扫描文件
    private File scanFile;

    protected final static int SEARCH_ALL = 0x001;

    protected final static int SEARCH_ONE = 0x002;

    protected final static int SEARCH_PATH = 0x003;

    /**
     * Built without an explicit Looper, so it runs on the thread that created the service, and
     * listener callbacks run there rather than on the scan thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEARCH_ALL) {
                scanListener.onScanOver(arrayList);
            } else if (msg.what == SEARCH_ONE) {
                scanListener.onScanOne((String) msg.obj);
            } else if (msg.what == SEARCH_PATH) {
                scanListener.onScanning((String) msg.obj);
            }
        }
    };

    // 设置扫描器监听器
    public void setScanListener(OnScanListener scanListener) {
        this.scanListener = scanListener;
    }

    // 设置扫描目录，须在 startScan 之前调用
    public void setScanFile(File file) {
        this.scanFile = file;
    }

    /**
     * SEARCH_ALL is queued only after search returns, so onScanOver arrives after any per-path
     * messages that search sent earlier.
     */
    public void startScan(){
        new Thread(() -> {
            Log.d(TAG, "ScanPhotoService onScan start ------------");
            Log.d(TAG, "ScanPhotoService onScan file : " + scanFile.getAbsolutePath());
            search(scanFile); // 开始扫描文件
            handler.sendEmptyMessage(SEARCH_ALL);
        }).start();
    }


    public abstract void search(File dir);


    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "ScanPhotoService onBind------------");
        stop = false;// 启动扫描
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "ScanPhotoService onCreate------------");
        // Default root until setScanFile replaces it.
        scanFile = Environment.getExternalStorageDirectory();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "----------------onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "----------onDestory");
        stop = true; // 结束 扫描
    }

}

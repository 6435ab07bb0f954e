/*
 * Reuses the photo export screen with its own title, and replaces the inherited service connection
 * after super.initData so that the bound scan service starts from the tencent folder on external
 * storage instead of its default root.
 */
package com.ralvaria.data.ui.restore;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;

import com.brivirel.datarec.service.BaseService;
import com.brivirel.datarec.service.ScanPhotoService;
import com.ralvaria.data.ui.restore.base.RecPhotoActivity;

import java.io.File;

public class RecQQPhotoActivity extends RecPhotoActivity {


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        arpCtbTitle.setTitle("QQ照片导出");
        scanPhotoServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                scanPhotoService = (ScanPhotoService) ((BaseService.MyBinder) service).getService();
                scanPhotoService.setScanListener(onScanListener);
                // The scan root is set before startScan is called, so the scan starts from this
                // directory; it is built from the external storage path plus "/tencent".
                scanPhotoService.setScanFile(new File(Environment.getExternalStorageDirectory().getPath() + "/tencent"));
                scanPhotoService.startScan();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }


}

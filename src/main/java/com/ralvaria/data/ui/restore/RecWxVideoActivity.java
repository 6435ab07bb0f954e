/*
 * Reuses RecVideoActivity's video export screen with its own title, and swaps in a service
 * connection that points the video scan service at the tencent folder on external storage.
 */
package com.ralvaria.data.ui.restore;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;

import com.brivirel.datarec.service.BaseService;
import com.brivirel.datarec.service.ScanVideoService;
import com.ralvaria.data.ui.restore.base.RecVideoActivity;

import java.io.File;

public class RecWxVideoActivity extends RecVideoActivity {


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        acvCtbTitle.setTitle("微信视频导出");
        // Assigned after super.initData so it replaces the inherited connection; once bound, the
        // service gets the shared onScanListener and the tencent root before startScan runs.
        scanVideoServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                scanVideoService = (ScanVideoService) ((BaseService.MyBinder) service).getService();
                scanVideoService.setScanListener(onScanListener);
                scanVideoService.setScanFile(new File(Environment.getExternalStorageDirectory().getPath() + "/tencent"));
                scanVideoService.startScan();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }


}

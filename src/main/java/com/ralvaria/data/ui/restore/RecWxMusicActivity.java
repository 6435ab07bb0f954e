/*
 * Reuses RecMusicActivity's audio export screen with its own title, and swaps in a service
 * connection that also points the music scan service at the tencent folder on external storage
 * before starting it.
 */
package com.ralvaria.data.ui.restore;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;

import com.brivirel.datarec.service.BaseService;
import com.brivirel.datarec.service.ScanMusicService;
import com.ralvaria.data.ui.restore.base.RecMusicActivity;

import java.io.File;

public class RecWxMusicActivity extends RecMusicActivity {


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        arpCtbTitle.setTitle("微信音频恢复");
        // This overwrites the connection from the base field initializer; RecMusicActivity binds
        // and later unbinds whatever object this field holds, so it must not be reassigned again
        // once the service is bound.
        scanMusicServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                scanMusicService = (ScanMusicService) ((BaseService.MyBinder) service).getService();
                scanMusicService.setScanListener(onScanListener);
                scanMusicService.setScanFile(new File(Environment.getExternalStorageDirectory().getPath() + "/tencent"));
                scanMusicService.startScan();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }


}

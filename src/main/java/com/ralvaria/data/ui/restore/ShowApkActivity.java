/*
 * Lists APK archives found by a bound scan service and lets the user delete selected ones.
 * initData binds ScanApkService, and on connection the service reports each file to onScanOne,
 * which parses the archive into a MyAppInfo and adds it to the adapter. onScanOver stops the
 * refresh spinner. The adapter's selection list drives the count on the confirm button, the
 * select-all toggle, and the delete dialog. onDestroy unbinds the same connection object that
 * doScan bound.
 */
package com.ralvaria.data.ui.restore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivirel.datarec.service.BaseService;
import com.brivirel.datarec.service.OnScanListener;
import com.brivirel.datarec.service.ScanApkService;
import com.brivirel.datarec.utils.MyAppInfo;
import com.ralvaria.data.R;
import com.ralvaria.data.adapter.ApkScanAdapter;
import com.ralvaria.data.custom.dialog.DelApkDialog;
import com.ralvaria.data.ui.restore.base.RecBaseActivity;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import tino.library.customeview.CustomTitleBar;

public class ShowApkActivity extends RecBaseActivity {


    private CustomTitleBar asaTitle;
    private RecyclerView asaRvApp;
    private LinearLayout asaLlChoose;
    private ImageView asaIvChoose;
    private TextView asaTvChoose;
    private Button asaBtnConfirm;
    private SwipeRefreshLayout asaRefresh;
    private ApkScanAdapter mAppAdapter;
    private ScanApkService scanApkService;
    private RelativeLayout ibcRlBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_apk;
    }

    @Override
    protected void initView() {
        asaTitle = findViewById(R.id.asa_title);
        asaRvApp = findViewById(R.id.asa_rv_app);
        asaLlChoose = findViewById(R.id.asa_ll_choose);
        asaIvChoose = findViewById(R.id.asa_iv_choose);
        asaTvChoose = findViewById(R.id.asa_tv_choose);
        asaBtnConfirm = findViewById(R.id.asa_btn_confirm);
        asaRefresh = findViewById(R.id.asa_refresh);
        ibcRlBottom = findViewById(R.id.ibc_rl_bottom);
    }

    @Override
    protected void initData() {
        // The scan is requested before the adapter exists; this works because bindService delivers
        // onServiceConnected through the main thread later, after initData has returned, so
        // mAppAdapter is set by the time results arrive.
        doScan();
        // The list starts empty and only grows through addItem calls from onScanOne.
        mAppAdapter = new ApkScanAdapter(new ArrayList<>());
        asaRvApp.setLayoutManager(new LinearLayoutManager(mContext));
        asaRvApp.setAdapter(mAppAdapter);
    }

    @Override
    protected void initEvent() {
        asaTitle.setOnClickListener(v -> finish());
        mAppAdapter.setOnItemClickListener(data -> {
            List<MyAppInfo> mSelectImageList = mAppAdapter.getmSelectImageList();
            // The label shows how many APKs are selected, e.g. three selected gives "立即清理(3)";
            // MessageFormat groups large numbers, so 1234 would show as "1,234".
            asaBtnConfirm.setText(MessageFormat.format("立即清理({0})", mSelectImageList.size()));
        });
        asaBtnConfirm.setOnClickListener(v -> {
            List<MyAppInfo> mSelectImageList = mAppAdapter.getmSelectImageList();
            int size = mSelectImageList.size();
            // With nothing selected the click does nothing and no dialog opens.
            if (size > 0) {
                DelApkDialog delApkDialog = new DelApkDialog(mContext);
                delApkDialog.setOnDialogCallback(o -> {
                    // size was captured when the button was clicked, so the loop runs over that
                    // many entries of the selection list as it stood then.
                    for (int i = 0; i < size; i++) {
                        String path = mSelectImageList.get(i).getPath();
                        // Each file is removed from storage first and then its entry is removed
                        // from the adapter.
                        new File(path).delete();
                        mAppAdapter.delItem(mSelectImageList.get(i));
                    }
                });
                delApkDialog.show();
            }
        });
        asaLlChoose.setOnClickListener(view -> {
            //点击了全选按钮
            isCheckedAll = !isCheckedAll;
            // isCheckedAll comes from RecBaseActivity and starts false, so the first click selects
            // every item and switches the label to "全不选".
            if (isCheckedAll) {
                mAppAdapter.setSelectAll();
                asaIvChoose.setImageDrawable(getResources().getDrawable(R.mipmap.btn_check_big));
                asaTvChoose.setText("全不选");
            } else {
                mAppAdapter.setUnSelectAll();
                asaIvChoose.setImageDrawable(getResources().getDrawable(R.mipmap.btn_uncheck_small_2));
                asaTvChoose.setText("全选");
            }
            List<MyAppInfo> mSelectImageList = mAppAdapter.getmSelectImageList();
            // The count is re-read after the adapter changes the selection, so it matches the new
            // state, e.g. 0 after deselecting all.
            asaBtnConfirm.setText(MessageFormat.format("立即清理({0})", mSelectImageList.size()));
        });
    }

    @Override
    public void saveCompleteCall() {

    }

    /**
     * Bound in doScan and unbound in onDestroy; both calls must use this same instance.
     */
    private ServiceConnection scanApkServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            scanApkService = (ScanApkService) ((BaseService.MyBinder) service).getService();
            scanApkService.setScanListener(onScanListener);
            // The listener is attached before startScan so that no result is reported before the
            // adapter can receive it.
            scanApkService.startScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Receives the scan service's callbacks: onScanOne for each APK path found and onScanOver at
     * the end.
     */
    private OnScanListener onScanListener = new OnScanListener() {
        @Override
        public void onScanOver(List<String> list) {
            // The refresh view is touched only on the UI thread, since the callback may come from
            // the service's worker.
            mContext.runOnUiThread(() -> {
                if (asaRefresh.isRefreshing()) {
                    asaRefresh.setRefreshing(false);
                }
            });
        }

        @Override
        public void onScanning(String s) {

        }

        @Override
        public void onScanOne(String path) {
            MyAppInfo myAppInfo = new MyAppInfo();
            PackageManager packageManager = mContext.getPackageManager();
            // GET_ACTIVITIES asks for the archive's activity list along with the package info; a
            // file that cannot be parsed yields null.
            PackageInfo packInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            myAppInfo.setPath(path);
            if (packInfo != null) {
                ApplicationInfo appInfo = packInfo.applicationInfo;
                // The archive is not installed, so both source paths are pointed at the file
                // itself; loadIcon and loadLabel read the resources from there.
                appInfo.sourceDir = path;
                appInfo.publicSourceDir = path;
                myAppInfo.setImage(appInfo.loadIcon(packageManager));
                myAppInfo.setAppName(appInfo.loadLabel(packageManager).toString());
                myAppInfo.setMyPackageName(appInfo.packageName);
                myAppInfo.setAppSize(new File(path).length());
            }
            // If the archive cannot be parsed, packInfo is null and a MyAppInfo with only its path
            // is still added, so the file can be deleted.
            mAppAdapter.addItem(myAppInfo);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding here releases the connection made in doScan when the screen goes away.
        unbindService(scanApkServiceConnection);
    }

    //开启服务，扫描手机Apk文件
    private void doScan() {
        // The spinner is shown before binding and is cleared in onScanOver.
        asaRefresh.setRefreshing(true);
        Intent intent = new Intent(mContext, ScanApkService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running, so the scan can begin
        // as soon as the connection is made.
        bindService(intent, scanApkServiceConnection, Context.BIND_AUTO_CREATE);
    }

}

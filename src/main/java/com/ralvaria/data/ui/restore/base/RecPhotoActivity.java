/*
 * Runs a screen that binds to a photo scan service and fills a three-column grid with each photo
 * path as the scan reports it, so the user can pick photos to export. doScan binds the service.
 * onServiceConnected attaches onScanListener and starts the scan, and its callbacks add paths to
 * showPhotoAdapter and mark the end of the scan. The export button label tracks how many photos
 * are selected, and pressing it passes the selection to showSaveDialog. saveCompleteCall uses the
 * export counter to decide when an advert dialog appears.
 */
package com.ralvaria.data.ui.restore.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivirel.datarec.service.BaseService;
import com.brivirel.datarec.service.OnScanListener;
import com.brivirel.datarec.service.ScanPhotoService;
import com.ralvaria.data.R;
import com.ralvaria.data.adapter.ShowPhotoAdapter;
import com.green.mainlibrary.utils.SPUtils;
import com.thl.thl_advertlibrary.dialog.AppActiveAdvertDialog;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.brivirel.datarec.advert.AdvertUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.Random;

import tino.library.customeview.CustomTitleBar;

public class RecPhotoActivity extends RecBaseActivity {

    /**
     * 服务连接
     */
    public ServiceConnection scanPhotoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to BaseService.MyBinder to reach the service object. The listener
            // is attached before startScan so the scan's first results already reach this
            // activity.
            scanPhotoService = (ScanPhotoService) ((BaseService.MyBinder) service).getService();
            scanPhotoService.setScanListener(onScanListener);
            scanPhotoService.startScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public ScanPhotoService scanPhotoService;
    /**
     * 扫描监听
     */
    public OnScanListener onScanListener = new OnScanListener() {
        @Override
        public void onScanning(String path) {

        }

        @Override
        public void onScanOver(List<String> pathList) {
            // onDestroy clears mContext, so a scan that ends after the screen is gone skips the
            // Glide load and the label update.
            if (mContext != null){
                Glide.with(mContext).load(R.drawable.icon_saomiaochenggong).into(arpClvView);
                acpTvScan.setText("扫描完成");
            }
        }

        @Override
        public void onScanOne(String path) {
            // Called once per photo found, so the grid grows while the scan is still running.
            showPhotoAdapter.addData(path);
        }
    };
    /**
     * Set in doScan and checked in onDestroy, so unbindService runs only when a bind was
     * requested.
     */
    private boolean isBound = false;
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView arpPhotoRecyclerView;
    private ImageView arpClvView;
    private TextView acpTvScan;
    private RelativeLayout ibcRlBottom;
    private LinearLayout asaLlChoose;
    private ImageView asaIvChoose;
    private TextView asaTvChoose;
    private Button asaBtnConfirm;
    private ShowPhotoAdapter showPhotoAdapter;
    //点击次数
    private int number = 0;
    public CustomTitleBar arpCtbTitle;

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        arpPhotoRecyclerView = findViewById(R.id.arp_photo_RecyclerView);
        arpClvView = findViewById(R.id.arp_clv_view);
        acpTvScan = findViewById(R.id.acp_tv_scan);
        ibcRlBottom = findViewById(R.id.ibc_rl_bottom);
        asaLlChoose = findViewById(R.id.asa_ll_choose);
        asaIvChoose = findViewById(R.id.asa_iv_choose);
        asaTvChoose = findViewById(R.id.asa_tv_choose);
        asaBtnConfirm = findViewById(R.id.asa_btn_confirm);
        arpCtbTitle = findViewById(R.id.arp_ctb_title);
    }

    @Override
    protected void initData() {
        arpCtbTitle.setTitle("照片导出");

        // The scanning animation stays until onScanOver replaces it with the finished image.
        Glide.with(mContext).load(R.drawable.gif_scan).into(arpClvView);
        showPhotoAdapter = new ShowPhotoAdapter();
        arpPhotoRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        arpPhotoRecyclerView.setAdapter(showPhotoAdapter);
        // The label starts at zero, and every later selection change rewrites it with the current
        // count.
        asaBtnConfirm.setText(MessageFormat.format("立即导出({0})", 0));
    }

    @Override
    protected void initEvent() {
        ivBack.setOnClickListener(view -> finish());
        // doScan needs mContext for its Intent, and scan callbacks call addData on
        // showPhotoAdapter, so initData must run before this method.
        doScan();
        showPhotoAdapter.setOnItemClickListener(s -> {
            List<String> sImageList = showPhotoAdapter.getmSelectImageList();
            asaBtnConfirm.setText(MessageFormat.format("立即导出({0})", sImageList.size()));
        });

        asaBtnConfirm.setOnClickListener(view -> {
            List<String> sImageList = showPhotoAdapter.getmSelectImageList();
            // freeCount is reloaded from the free_count preference, defaulting to 1, on every
            // press, even when the selection turns out empty.
            freeCount = (int) SPUtils.get(mContext,"free_count",1);
            if (sImageList.size() <= 0){
                return;
            }
            // Counts started exports for saveCompleteCall.
            number++;
            showSaveDialog(sImageList);

        });
        asaLlChoose.setOnClickListener(view -> {
            // Flips the inherited isCheckedAll flag and selects or clears every item. The icon and
            // label then switch to offer the opposite action.
            isCheckedAll = !isCheckedAll;
            if (isCheckedAll) {
                showPhotoAdapter.setSelectAll();
                asaIvChoose.setImageDrawable(getResources().getDrawable(R.mipmap.btn_check_big));
                asaTvChoose.setText("全不选");
            } else {
                showPhotoAdapter.setUnSelectAll();
                asaIvChoose.setImageDrawable(getResources().getDrawable(R.mipmap.btn_uncheck_small_2));
                asaTvChoose.setText("全选");
            }
            List<String> sImageList = showPhotoAdapter.getmSelectImageList();
            asaBtnConfirm.setText(MessageFormat.format("立即导出({0})", sImageList.size()));
        });

    }

    /**
     * 开始扫描
     */
    private void doScan() {
        this.isBound = true;
        Intent scanServiceIntent = new Intent(mContext, ScanPhotoService.class);
        bindService(scanServiceIntent, scanPhotoServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_photo;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void saveCompleteCall() {
        // nextInt(4) gives 0 to 3, so ran is 2 to 5. At number 3 the advert shows only if ran is
        // also 3, but at number 6 it shows whatever ran is. In both cases the counter returns to
        // 0.
        int ran = new Random().nextInt(4) + 2;
        if (number == ran || number == 6) {
            number = 0;
            this.showAdDialog();
        }
    }

    private void showAdDialog() {
        AdvertModel advertModel = AdvertUtils.searchFirstAdvert("newinsert");
        // If no advert is stored under newinsert, nothing is shown.
        if (advertModel == null) return;
        AppActiveAdvertDialog advertDialog = new AppActiveAdvertDialog(this, advertModel);
        advertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With mContext cleared, a late onScanOver does no UI work.
        mContext = null;
        if (isBound) {
            unbindService(scanPhotoServiceConnection);
        }
    }
}

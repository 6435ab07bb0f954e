/*
 * Runs a screen that binds to a video scan service and lists found video paths in a three-column
 * grid, where the user can play a video or select videos to export. doScan binds the service.
 * onServiceConnected attaches onScanListener and starts the scan, and its callbacks add each path
 * to showVideoAdapter and swap the scanning animation for a finished image. Selecting items
 * updates the count on the export button, and tapping an item opens a playback dialog. Confirming
 * passes the selection to showSaveDialog, and saveCompleteCall may follow an export with an
 * advert.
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
import com.brivirel.datarec.service.ScanVideoService;
import com.ralvaria.data.R;
import com.ralvaria.data.adapter.ShowVideoAdapter;
import com.ralvaria.data.custom.dialog.PlayVideoDialog;
import com.green.mainlibrary.utils.SPUtils;
import com.thl.thl_advertlibrary.dialog.AppActiveAdvertDialog;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.brivirel.datarec.advert.AdvertUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.Random;

import tino.library.customeview.CustomTitleBar;

public class RecVideoActivity extends RecBaseActivity {

    /**
     * 服务连接
     */
    public ServiceConnection scanVideoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a BaseService.MyBinder so the service object can be reached. The
            // listener is set before startScan so early results are not lost.
            scanVideoService = (ScanVideoService) ((BaseService.MyBinder) service).getService();
            scanVideoService.setScanListener(onScanListener);
            scanVideoService.startScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public ScanVideoService scanVideoService;
    /**
     * 扫描监听
     */
    public OnScanListener onScanListener = new OnScanListener() {
        @Override
        public void onScanning(String path) {

        }

        @Override
        public void onScanOver(List<String> pathList) {
            // mContext becomes null in onDestroy, so a scan that finishes afterwards leaves the
            // views alone.
            if (mContext != null){
                Glide.with(mContext).load(R.drawable.icon_saomiaochenggong).into(arpClvView);
                acpTvScan.setText("扫描完成");
            }
        }

        @Override
        public void onScanOne(String path) {
            // Each found video is appended as soon as it is reported.
            showVideoAdapter.addData(path);
        }
    };
    /**
     * Marks that bindService was requested, so onDestroy unbinds only in that case.
     */
    private boolean isBound = false;
    private RecyclerView arpPhotoRecyclerView;
    private ImageView arpClvView;
    private TextView acpTvScan;
    private RelativeLayout ibcRlBottom;
    private LinearLayout asaLlChoose;
    private ImageView asaIvChoose;
    private TextView asaTvChoose;
    private Button asaBtnConfirm;
    private ShowVideoAdapter showVideoAdapter;
    //点击次数
    private int number = 0;
    public CustomTitleBar acvCtbTitle;
    private Button arpBtnAll;
    private Button arpBtnSave;

    @Override
    protected void initView() {
        arpPhotoRecyclerView = findViewById(R.id.arp_photo_RecyclerView);
        arpClvView = findViewById(R.id.arp_clv_view);
        acpTvScan = findViewById(R.id.acp_tv_scan);
        ibcRlBottom = findViewById(R.id.ibc_rl_bottom);
        asaLlChoose = findViewById(R.id.asa_ll_choose);
        asaIvChoose = findViewById(R.id.asa_iv_choose);
        asaTvChoose = findViewById(R.id.asa_tv_choose);
        asaBtnConfirm = findViewById(R.id.asa_btn_confirm);
        acvCtbTitle = findViewById(R.id.arp_ctb_title);

    }

    @Override
    protected void initData() {
        acvCtbTitle.setTitle("视频导出");

        // The animation shows until onScanOver loads the completion image.
        Glide.with(mContext).load(R.drawable.gif_scan).into(arpClvView);
        showVideoAdapter = new ShowVideoAdapter();
        arpPhotoRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        arpPhotoRecyclerView.setAdapter(showVideoAdapter);
        // The count starts at zero and is rewritten on every selection change.
        asaBtnConfirm.setText(MessageFormat.format("立即导出({0})", 0));
    }

    @Override
    protected void initEvent() {
        // Back navigation here comes from the title bar's left icon.
        acvCtbTitle.setLeftIconOnClickListener(view -> finish());
        // showVideoAdapter, created in initData, must exist before scan callbacks reach addData,
        // and mContext must be set for the Intent, so initData has to come first.
        doScan();
        // Selection changes only refresh the count on the export button.
        showVideoAdapter.setOnItemSelectListener(s -> {
            List<String> sImageList = showVideoAdapter.getmSelectImageList();
            asaBtnConfirm.setText(MessageFormat.format("立即导出({0})", sImageList.size()));
        });

        // A plain item tap, separate from selection, plays that path in a PlayVideoDialog.
        showVideoAdapter.setOnItemClickListener((path, isSelected, position) -> {
            new PlayVideoDialog(RecVideoActivity.this,path).show();
        });

        asaBtnConfirm.setOnClickListener(view -> {
            List<String> sImageList = showVideoAdapter.getmSelectImageList();
            // free_count is read on every press, defaulting to 1, before the empty check returns.
            freeCount = (int) SPUtils.get(mContext,"free_count",1);
            if (sImageList.size() <= 0){
                return;
            }
            // Each non-empty export increments the counter that saveCompleteCall checks.
            number++;
            showSaveDialog(sImageList);
        });
        asaLlChoose.setOnClickListener(view -> {
            // Toggling the inherited isCheckedAll flag selects or clears every video. The icon and
            // text then swap to offer the reverse action next time.
            isCheckedAll = !isCheckedAll;
            if (isCheckedAll) {
                showVideoAdapter.setSelectAll();
                asaIvChoose.setImageDrawable(getResources().getDrawable(R.mipmap.btn_check_big));
                asaTvChoose.setText("全不选");
            } else {
                showVideoAdapter.setUnSelectAll();
                asaIvChoose.setImageDrawable(getResources().getDrawable(R.mipmap.btn_uncheck_small_2));
                asaTvChoose.setText("全选");
            }
            List<String> sImageList = showVideoAdapter.getmSelectImageList();
            asaBtnConfirm.setText(MessageFormat.format("立即导出({0})", sImageList.size()));
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_video;
    }

    @Override
    public void saveCompleteCall() {
        // ran falls between 2 and 5. At number 4 the advert shows only when ran is 4, while at
        // number 6 it always shows. Showing it resets the counter to 0.
        int ran = new Random().nextInt(4) + 2;
        if (number == ran || number == 6) {
            number = 0;
            this.showAdDialog();
        }
    }

    private void showAdDialog() {
        AdvertModel advertModel = AdvertUtils.searchFirstAdvert("newinsert");
        // Nothing happens when no newinsert advert is found.
        if (advertModel == null) return;
        AppActiveAdvertDialog advertDialog = new AppActiveAdvertDialog(this, advertModel);
        advertDialog.show();
    }

    /**
     * 开始扫描
     */
    private void doScan() {
        this.isBound = true;
        Intent scanServiceIntent = new Intent(mContext, ScanVideoService.class);
        bindService(scanServiceIntent, scanVideoServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mContext makes a late onScanOver skip UI work. isBound limits unbinding to a
        // connection that was requested.
        mContext = null;
        if (isBound) {
            unbindService(scanVideoServiceConnection);
        }
    }
}

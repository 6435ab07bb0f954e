/*
 * Audio export screen. A bound ScanMusicService reports each audio path to onScanOne, which
 * appends it to a three-column grid, and onScanOver swaps the scanning animation for a done image.
 * Tapping an item plays it in a dialog, selecting items updates the export count, and confirm
 * opens the base save dialog. After a save completes, saveCompleteCall may show an advert,
 * depending on a click counter. Subclasses replace the public title, connection and service fields
 * to change the scan root.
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
import com.brivirel.datarec.service.ScanMusicService;
import com.ralvaria.data.R;
import com.ralvaria.data.adapter.ShowMusicAdapter;
import com.ralvaria.data.custom.dialog.PlayMusicDialog;
import com.green.mainlibrary.utils.SPUtils;
import com.thl.thl_advertlibrary.dialog.AppActiveAdvertDialog;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.brivirel.datarec.advert.AdvertUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.Random;

import tino.library.customeview.CustomTitleBar;

public class RecMusicActivity extends RecBaseActivity {


    public CustomTitleBar arpCtbTitle;
    private ImageView arpClvView;
    private TextView acpTvScan;
    private RecyclerView arpPhotoRecyclerView;
    private RelativeLayout ibcRlBottom;
    private LinearLayout asaLlChoose;
    private ImageView asaIvChoose;
    private TextView asaTvChoose;
    private Button asaBtnConfirm;
    private ShowMusicAdapter showMusicAdapter;
    /**
     * Set to true when doScan binds, so onDestroy unbinds only a connection that was actually
     * bound.
     */
    private boolean isBound = false;
    public ScanMusicService scanMusicService;
    /**
     * Counts confirm clicks that had a non-empty selection since the last advert; it is reset to 0
     * when an advert is shown.
     */
    private int number = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_photo;
    }

    @Override
    protected void initView() {
        arpCtbTitle = findViewById(R.id.arp_ctb_title);
        arpClvView = findViewById(R.id.arp_clv_view);
        acpTvScan = findViewById(R.id.acp_tv_scan);
        arpPhotoRecyclerView = findViewById(R.id.arp_photo_RecyclerView);
        ibcRlBottom = findViewById(R.id.ibc_rl_bottom);
        asaLlChoose = findViewById(R.id.asa_ll_choose);
        asaIvChoose = findViewById(R.id.asa_iv_choose);
        asaTvChoose = findViewById(R.id.asa_tv_choose);
        asaBtnConfirm = findViewById(R.id.asa_btn_confirm);
    }

    @Override
    protected void initData() {
        arpCtbTitle.setTitle("音频导出");
        Glide.with(mContext).load(R.drawable.gif_scan).into(arpClvView);
        showMusicAdapter = new ShowMusicAdapter();
        // Three audio items per row.
        arpPhotoRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        arpPhotoRecyclerView.setAdapter(showMusicAdapter);
        asaBtnConfirm.setText(MessageFormat.format("立即导出({0})", 0));
    }

    @Override
    protected void initEvent() {
        arpCtbTitle.setLeftIconOnClickListener(view -> finish());
        // Binding is started from initEvent, so a subclass that replaces
        // scanMusicServiceConnection in initData has its connection used here.
        doScan();
        showMusicAdapter.setOnItemClickListener((path, isSelected, position) -> {
            PlayMusicDialog playMusicDialog = new PlayMusicDialog(mContext, path);
            playMusicDialog.show();
        });
        showMusicAdapter.setOnItemSelectListener(data -> {
            List<String> mSelectImageList = showMusicAdapter.getmSelectImageList();
            asaBtnConfirm.setText(MessageFormat.format("立即导出({0})", mSelectImageList.size()));
        });
        asaBtnConfirm.setOnClickListener(v -> {
            // Reads the stored "free_count" preference into the base field, falling back to 1 when
            // it is not stored.
            freeCount = (int) SPUtils.get(mContext, "free_count", 1);
            List<String> mSelectImageList = showMusicAdapter.getmSelectImageList();
            // An empty selection returns early, so it neither counts toward number nor opens the
            // save dialog.
            if (mSelectImageList.size() <= 0) {
                return;
            }
            // Counted on the click, before the save dialog finishes.
            number++;
            showSaveDialog(mSelectImageList);
        });
        asaLlChoose.setOnClickListener(view -> {
            //点击了全选按钮
            isCheckedAll = !isCheckedAll;
            // The first click turns select-all on, because isCheckedAll starts false in
            // RecBaseActivity.
            if (isCheckedAll) {
                showMusicAdapter.setSelectAll();
                asaIvChoose.setImageDrawable(getResources().getDrawable(R.mipmap.btn_check_big));
                asaTvChoose.setText("全不选");
            } else {
                showMusicAdapter.setUnSelectAll();
                asaIvChoose.setImageDrawable(getResources().getDrawable(R.mipmap.btn_uncheck_small_2));
                asaTvChoose.setText("全选");
            }
            List<String> mSelectImageList = showMusicAdapter.getmSelectImageList();
            asaBtnConfirm.setText(MessageFormat.format("立即导出({0})", mSelectImageList.size()));
        });
    }

    /**
     * Default connection; it attaches onScanListener and starts a scan without setting a root,
     * while subclasses replace it to set one.
     */
    public ServiceConnection scanMusicServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            scanMusicService = (ScanMusicService) ((BaseService.MyBinder) service).getService();
            scanMusicService.setScanListener(onScanListener);
            scanMusicService.startScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public OnScanListener onScanListener = new OnScanListener() {
        @Override
        public void onScanOver(List<String> list) {
            // onDestroy sets mContext to null, so a scan that ends after the screen closes skips
            // the Glide load and the text update.
            if (mContext != null) {
                Glide.with(mContext).load(R.drawable.icon_saomiaochenggong).into(arpClvView);
                acpTvScan.setText("扫描完成");
            }
        }

        @Override
        public void onScanning(String s) {

        }

        @Override
        public void onScanOne(String path) {
            // Each path is appended as it is found, so the grid fills while the scan is still
            // running.
            showMusicAdapter.addData(path);
        }
    };

    @Override
    public void saveCompleteCall() {
        // nextInt(4) gives 0 to 3, so i falls between 2 and 5 and is drawn again on every
        // completed save.
        int i = new Random().nextInt(4) + 2;
        // An advert appears when number matches this draw or reaches 6, e.g. on the third export
        // with i = 3, or on the sixth at the latest.
        if (number == i || number == 6) {
            number = 0;
            showAdDialog();
        }
    }

    private void showAdDialog() {
        // Looks up the first advert stored under the "newinsert" key; when there is none, nothing
        // is shown.
        AdvertModel advert = AdvertUtils.searchFirstAdvert("newinsert");
        if (advert != null) {
            AppActiveAdvertDialog appActiveAdvertDialog = new AppActiveAdvertDialog(this, advert);
            appActiveAdvertDialog.show();
        }
    }

    private void doScan() {
        // The flag is set before bindService, so onDestroy will call unbindService once doScan has
        // run.
        isBound = true;
        Intent intent = new Intent(mContext, ScanMusicService.class);
        bindService(intent, scanMusicServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mContext is what the guard in onScanOver checks, so late scan callbacks do not
        // touch the destroyed screen.
        mContext = null;
        if (isBound) {
            unbindService(scanMusicServiceConnection);
        }
    }
}

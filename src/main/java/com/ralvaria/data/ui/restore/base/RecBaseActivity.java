/*
 * Shared base for the recovery screens. It sets up a full-screen status bar, creates the VIP
 * upgrade dialog, and subscribes to the PAY_SUCCESS bus event so that a payment closes that
 * dialog. It also opens the save and tips dialogs, routes save completion to the abstract
 * saveCompleteCall, and on destroy unregisters from the bus and dismisses any dialogs still
 * referenced.
 */
package com.ralvaria.data.ui.restore.base;

import android.os.Bundle;

import com.blankj.rxbus.RxBus;
import com.brivirel.datarec.constants.RxBusTag;
import com.ralvaria.data.custom.dialog.NeedVipDialog;
import com.ralvaria.data.custom.dialog.SaveDialog;
import com.ralvaria.data.custom.dialog.TipsDialog;
import com.ralvaria.data.ui.ShowPayActivity;
import com.green.mainlibrary.app.BaseActivity;
import com.tino.tino_statusbar.StatusBarUtils;

import java.util.List;

public abstract class RecBaseActivity extends BaseActivity {

    /**
     * Free allowance with a default of 1; subclasses such as RecMusicActivity refresh it from
     * stored preferences.
     */
    public int freeCount = 1;
    private NeedVipDialog needVipDialog;
    private SaveDialog saveDialog;
    public boolean isCheckedAll;
    private TipsDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setFullView(mContext).setTextBlack(true);
        needVipDialog = new NeedVipDialog(mContext);
        initRxBus();
    }

    //显示升级为VIP弹窗
    public void showJoinDialog() {
        // The callback is set again on each call, and confirming opens ShowPayActivity; the
        // isShowing check keeps repeated calls from stacking a second show.
        needVipDialog.setOnDialogCallback(s -> readyGo(ShowPayActivity.class));
        if (!needVipDialog.isShowing()) {
            needVipDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!needVipDialog.isShowing()) {
            needVipDialog.dismiss();
        }
    }

    //初始化RxBus
    public void initRxBus() {
        // Subscribed with this activity as the key, which lets onDestroy drop the subscription
        // with unregister(this).
        RxBus.getDefault().subscribe(this, RxBusTag.PAY_SUCCESS, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                needVipDialog.dismiss();
            }
        });
    }

    public void showSaveDialog(List<String> selectList) {
        saveDialog = new SaveDialog(mContext, selectList, new SaveDialog.SaveCompleteCall() {
            @Override
            public void saveCall() {
                // Save completion is forwarded to the subclass, e.g. RecMusicActivity uses it to
                // count exports before showing an ad.
                saveCompleteCall();
            }
        });
        saveDialog.show();
    }

    public void showTipsDialog() {
        tipsDialog = new TipsDialog(mContext);
        tipsDialog.show();
    }

    public abstract void saveCompleteCall();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Only the most recently created save and tips dialogs are kept, so only those are
        // dismissed here; this keeps their windows from outliving the activity.
        if (saveDialog != null)
            saveDialog.dismiss();
        if (tipsDialog != null)
            tipsDialog.dismiss();
    }
}

/*
 * Hosts the VIP purchase area. A single frame holds either a payment fragment or a current-VIP
 * fragment, chosen from the stored login record. That choice is remade in every onResume. So
 * returning to the screen, or receiving a payment-success bus event, swaps in the fragment that
 * matches the latest state. The bus subscription made in initData is removed in onDestroy.
 */
package com.ralvaria.data.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.rxbus.RxBus;
import com.brivirel.datarec.constants.CoreData;
import com.brivirel.datarec.constants.RxBusTag;
import com.ralvaria.data.R;
import com.ralvaria.data.ui.main.vip.HasVipFragment;
import com.ralvaria.data.ui.main.vip.VipPayFragment;
import com.green.mainlibrary.app.BaseActivity;
import com.tino.tino_statusbar.StatusBarUtils;

/*
 * 显示vip购买页面
 */
public class ShowPayActivity extends BaseActivity {
    private FrameLayout aspFrame;
    private ImageView acIvBack;
    private VipPayFragment vipPayFragment;

    @Override
    protected void initView() {
        aspFrame = findViewById(R.id.asp_frame);
        acIvBack = findViewById(R.id.ac_iv_back);
    }

    @Override
    protected void initData() {
        StatusBarUtils.setFullView(mContext).setTextBlack(true);

        initRxBus();
    }

    @Override
    protected void initEvent() {
       acIvBack.setOnClickListener(view -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_pay;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the front replaces whatever fragment is in the frame with a freshly
        // created one.
        showPage();
    }

    /*
     * 判断用户是否已成为VIP
     */
    private void showPage() {
        // With no login record, the user is treated like a non-VIP and sees the payment page.
        if (CoreData.getRes_login() == null) {
            showNoVip();
        } else if (CoreData.getRes_login().isIsVip()) {
            showVip();
        } else {
            showNoVip();
        }
    }

    /*
     * 非VIP数据显示
     */
    private void showNoVip() {
        mContext.getSupportFragmentManager().beginTransaction().replace(R.id.asp_frame, new VipPayFragment()).commit();//跳转到VIP支付界面
    }

    /*
     * VIP前端数据显示
     */
    private void showVip() {
        mContext.getSupportFragmentManager().beginTransaction().replace(R.id.asp_frame, new HasVipFragment()).commit();//跳转到已有VIP界面
    }

    /*
     * 接收支付成功的通知--刷新数据
     */
    private void initRxBus() {
        RxBus.getDefault().subscribe(this, RxBusTag.PAY_SUCCESS, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String msg) {
                // Calls onResume directly so showPage's branch runs again. If the login record now
                // reports VIP, the frame switches to HasVipFragment.
                ShowPayActivity.this.onResume();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this object so the bus no longer calls back into a destroyed activity.
        RxBus.getDefault().unregister(this);
    }
}

/*
 * Chooses which child page fills the fv_frame container: the payment page when no login is stored
 * or the stored login is not VIP, and the member page otherwise. The choice is made again on every
 * onResume, and also when a PAY_SUCCESS event arrives on RxBus. The subscription is made in
 * initData and removed in onDestroy. Each switch puts a new fragment instance in the container, so
 * the previous child's state is not kept.
 */
package com.ralvaria.data.ui.main;

import android.view.View;
import android.widget.FrameLayout;

import com.blankj.rxbus.RxBus;
import com.brivirel.datarec.constants.CoreData;
import com.brivirel.datarec.constants.RxBusTag;
import com.ralvaria.data.R;
import com.ralvaria.data.ui.main.vip.HasVipFragment;
import com.ralvaria.data.ui.main.vip.VipPayFragment;
import com.green.mainlibrary.app.BaseFragment;

public class VipFragment extends BaseFragment {

    private FrameLayout fvFrame;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }


    @Override
    protected void initView(View view) {
        fvFrame = view.findViewById(R.id.fv_frame);
    }


    @Override
    protected void initData() {
        initRxBus();
    }

    @Override
    protected void initEvent() {


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or VIP state stored while another screen was in front
        // shows the right page when this one returns.
        showPage();
    }

    /**
     * 渲染页面
     */
    private void showPage() {
        //如果未登录，显示非vip界面
        if (CoreData.getRes_login() == null) {
            // A missing login is handled the same way as a non-VIP login.
            showNoVip();
            return;
        }

        //是vip显示会员界面，否则显示非会员界面
        if (CoreData.getRes_login().isIsVip()) {
            showVip();
        } else {
            showNoVip();
        }
    }

    /**
     * 显示非vip界面
     */
    private void showNoVip(){
        // replace removes whatever child is in the container, and commit schedules the swap for
        // later on the main thread. Calling commit after the state is saved throws
        // IllegalStateException, which is why the RxBus callback checks isStateSaved first.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fv_frame, new VipPayFragment())
                .commit();
    }


    /**
     * 显示会员界面
     */
    private void showVip(){
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fv_frame, new HasVipFragment())
                .commit();
    }


    /**
     * 初始化事件
     */
    private void initRxBus() {
        RxBus.getDefault().subscribe(this, RxBusTag.PAY_SUCCESS, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                // Reusing onResume re-reads the stored login, so after a payment the pay page is
                // replaced by the member page. Once the state is saved, the real onResume does it.
                if (!getChildFragmentManager().isStateSaved()) {
                    onResume();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription keyed on this fragment, so the PAY_SUCCESS callback, which
        // calls onResume, is not delivered after destruction.
        RxBus.getDefault().unregister(this);
    }
}

/*
 * Shows a confirmation screen after a payment. Its only two actions, the title bar's left icon and
 * the confirm button, both close the screen with finish(), returning to whatever screen lies below
 * it.
 */
package com.ralvaria.data.ui;

import android.widget.Button;

import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseActivity;
import com.tino.tino_statusbar.StatusBarUtils;

import tino.library.customeview.CustomTitleBar;

/*
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseActivity {
    private CustomTitleBar apsTitle;
    private Button apsTvConfirm;

    @Override
    protected void initView() {
        apsTitle = findViewById(R.id.aps_title);
        apsTvConfirm = findViewById(R.id.aps_tv_confirm);

    }

    @Override
    protected void initData() {
        StatusBarUtils.setPaddingStatusBar(mContext).setTextBlack(true);
    }

    @Override
    protected void initEvent() {
        // Both controls only call finish, so nothing is passed back to the screen that started
        // this one.
        apsTitle.setLeftIconOnClickListener(view -> finish());
        apsTvConfirm.setOnClickListener(view -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }
}

/*
 * Shows a fixed payment-success message on a transparent window background and sets no handlers of
 * its own, so it has no close control of its own.
 */
package com.ralvaria.data.custom.dialog;

import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseDialog;

/**
 * 支付成功
 */
public class PaySuccessDialog extends BaseDialog {

    private TextView dpTvWx;
    private TextView dpTvAli;
    private TextView dpTvCancel;

    public PaySuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The background is set while the views are found, and initData is left empty.
        Window window = getWindow();
        if (window != null) {
            // 背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_success;
    }
}

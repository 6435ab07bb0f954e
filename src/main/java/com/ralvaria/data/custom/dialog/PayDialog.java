/*
 * Offers a choice of payment method in a sheet pinned to the bottom of the screen at full width.
 * Each method row reports a fixed key, "wexin" or "alipay", to the inherited onDialogCallback
 * without dismissing, and the cancel row only dismisses. initView must run before initEvent, since
 * the listeners go on the views it finds.
 */
package com.ralvaria.data.custom.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseDialog;

/**
 * 支付的提示框
 */
public class PayDialog extends BaseDialog {

    private TextView dpTvWx;
    private TextView dpTvAli;
    private TextView dpTvCancel;

    public PayDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        dpTvWx = findViewById(R.id.dp_tv_wx);
        dpTvAli = findViewById(R.id.dp_tv_ali);
        dpTvCancel = findViewById(R.id.dp_tv_cancel);
    }

    @Override
    protected void initData() {
        Window window = getWindow();
        // Window setup is skipped when the dialog has no window, instead of failing.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // 背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // 宽度充满屏幕
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initEvent() {
        dpTvWx.setOnClickListener(v -> {
            // The key is spelled "wexin", so a callback that matches on the string has to use that
            // exact spelling.
            if (this.onDialogCallback != null) this.onDialogCallback.onClick("wexin");
        });

        dpTvAli.setOnClickListener(v -> {
            if (this.onDialogCallback != null) this.onDialogCallback.onClick("alipay");
        });

        dpTvCancel.setOnClickListener(v -> {
            dismiss();
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay;
    }
}

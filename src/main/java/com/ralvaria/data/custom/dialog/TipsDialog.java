/*
 * Shows a tip that only its own controls can close. Outside touches and the back key are switched
 * off, and both the exit icon and the confirm button simply dismiss it without reporting to any
 * callback.
 */
package com.ralvaria.data.custom.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseDialog;

/**
 * 提示框
 */
public class TipsDialog extends BaseDialog {


    private ImageView pbIvExit;
    private Button dsTvConfirm;

    public TipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        pbIvExit = findViewById(R.id.pb_iv_exit);

        dsTvConfirm = findViewById(R.id.ds_tv_confirm);
    }

    @Override
    protected void initData() {
        // Without these two calls, the back key or an outside touch could close the tip.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }



    @Override
    protected void initEvent() {
        pbIvExit.setOnClickListener(v -> {
            dismiss();
        });

        dsTvConfirm.setOnClickListener(v -> {
            dismiss();
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tips;
    }
}

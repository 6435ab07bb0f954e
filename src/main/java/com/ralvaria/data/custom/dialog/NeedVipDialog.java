/*
 * Shows a prompt to open a membership; its single button forwards an empty string to the inherited
 * onDialogCallback and does not dismiss the dialog.
 */
package com.ralvaria.data.custom.dialog;

import android.content.Context;
import android.widget.Button;

import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseDialog;

/**
 * 需要开通会员的提示
 */
public class NeedVipDialog extends BaseDialog {
    private Button dnvBtnJoin;

    public NeedVipDialog(Context context) {
        super(context);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        dnvBtnJoin = findViewById(R.id.dnv_btn_join);
    }

    @Override
    protected void initEvent() {
        dnvBtnJoin.setOnClickListener(v -> {
            // With no callback set a tap does nothing.
            if (onDialogCallback != null) onDialogCallback.onClick("");
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_need_vip;
    }
}

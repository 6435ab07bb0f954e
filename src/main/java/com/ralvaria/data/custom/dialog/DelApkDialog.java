/*
 * Asks the user to confirm deleting an APK, in a dialog that only its own views can close.
 * initView finds the views that initEvent then wires, so it has to run first. The ok button passes
 * "ok" to the inherited onDialogCallback, while the close icon and the dismiss text only dismiss.
 */
package com.ralvaria.data.custom.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseDialog;

/**
 * 删除Apk的确认提示
 */
public class DelApkDialog extends BaseDialog {

    private TextView tvTitle;

    private Button btOk;
    private ImageView ivDismiss;
    private TextView ddaTvDismiss;

    public DelApkDialog(Context context) {
        super(context);
    }

    @Override
    protected void initData() {
        // Clearing the window background leaves only the layout's own drawing visible, without the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initEvent() {
        // The ok button does not dismiss the dialog itself, and with no callback set a tap does
        // nothing.
        btOk.setOnClickListener(v -> {
            if (onDialogCallback != null) onDialogCallback.onClick("ok");
        });

        ivDismiss.setOnClickListener(v->dismiss());

        ddaTvDismiss.setOnClickListener(v->dismiss());
    }


    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);

        btOk = findViewById(R.id.bt_ok);

        ivDismiss=findViewById(R.id.iv_dismiss);

        ddaTvDismiss=findViewById(R.id.dda_tv_dismiss);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_del_apk;
    }

}

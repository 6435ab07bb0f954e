/*
 * Offers two share targets. Each icon calls the matching method of the SharedListener given at
 * construction, sharedToWXFriend or sharedToQQFriend, and then dismisses the dialog.
 */
package com.ralvaria.data.custom.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseDialog;

/**
 * 分享的提示框
 */
public class ShareDialog extends BaseDialog {

    private ImageView dsIvQq;
    private ImageView dsIvWx;
    /**
     * The listener is called without a null check, so the icons need a non-null listener from the
     * constructor.
     */
    private SharedListener listener;

    public ShareDialog(Context context,SharedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void initView() {
        dsIvQq = findViewById(R.id.ds_iv_qq);
        dsIvWx = findViewById(R.id.ds_iv_wx);
    }

    @Override
    protected void initData() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void initEvent() {
        dsIvWx.setOnClickListener(v -> {
            // The listener runs before dismiss, so it acts while the dialog is still showing.
            listener.sharedToWXFriend();
            dismiss();
        });
        dsIvQq.setOnClickListener(v -> {
            listener.sharedToQQFriend();
            dismiss();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    public interface SharedListener {
        void sharedToWXFriend();

        void sharedToQQFriend();
    }
}

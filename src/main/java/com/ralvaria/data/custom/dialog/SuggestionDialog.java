/*
 * Shows a fixed suggestion and complaint layout on a transparent window background. It finds no
 * views and sets no handlers, so it adds nothing beyond the layout.
 */
package com.ralvaria.data.custom.dialog;

import android.content.Context;

import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseDialog;

/**
 * 建议与投诉
 */
public class SuggestionDialog extends BaseDialog {

    public SuggestionDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_suggestion;
    }
}

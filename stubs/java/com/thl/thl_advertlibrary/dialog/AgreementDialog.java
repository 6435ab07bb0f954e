/**
 * Stand-in for the maker's advert library (not served by any registry): the agreement dialog. The given
 * layout holds tv_agreement_content (the agreement text, handed to initSpannableString), btn_agree and
 * btn_disagree; either button closes the dialog and tells the listener.
 */
package com.thl.thl_advertlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.thl.thl_advertlibrary.R;

public class AgreementDialog extends Dialog {

    private int layoutId;
    private OnAgreementDialogListener listener;

    public AgreementDialog(Context context, int layoutId, OnAgreementDialogListener listener) {
        super(context);
        this.layoutId = layoutId;
        this.listener = listener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        TextView tvContent = findViewById(R.id.tv_agreement_content);
        listener.initSpannableString(tvContent, tvContent.getText().toString());
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirm();
            }
        });
        findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
    }

    public interface OnAgreementDialogListener {
        void onConfirm();

        void onCancel();

        void initSpannableString(TextView view, String string);
    }
}

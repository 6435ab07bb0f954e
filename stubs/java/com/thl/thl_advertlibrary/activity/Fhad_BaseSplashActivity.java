/**
 * Stand-in for the maker's advert library (not served by any registry): the splash base. It shows the
 * agreement when the subclass asks for it, otherwise starts at once; startTick counts down on bt_confirm
 * and then calls skip() once. The splash advert service is a plain stand-in: nothing is fetched or shown.
 */
package com.thl.thl_advertlibrary.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.dialog.AgreementDialog;

public abstract class Fhad_BaseSplashActivity extends AppCompatActivity {

    public RelativeLayout rl_content;
    public Button bt_confirm;

    private AgreementDialog agreementDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remain;
    private boolean skipped;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remain <= 0) {
                endTick();
                return;
            }
            bt_confirm.setText("跳过 " + remain);
            remain--;
            handler.postDelayed(this, 1000);
        }
    };

    public abstract void initView();

    public abstract boolean showAgreement();

    public abstract void skip();

    public abstract void initSpannableString(TextView view, String string);

    public abstract int initAgreement();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        if (showAgreement()) {
            agreementDialog = new AgreementDialog(this, initAgreement(), new AgreementDialog.OnAgreementDialogListener() {
                @Override
                public void onConfirm() {
                    confirm();
                }

                @Override
                public void onCancel() {
                    negative();
                }

                @Override
                public void initSpannableString(TextView view, String string) {
                    Fhad_BaseSplashActivity.this.initSpannableString(view, string);
                }
            });
            agreementDialog.show();
        } else {
            updateAdvert();
            startTick(3);
        }
    }

    public void confirm() {
        agreementDialog.dismiss();
    }

    public void negative() {
        agreementDialog.dismiss();
    }

    /** The advert service is a plain stand-in: there is nothing to update. */
    public void updateAdvert() {
    }

    public void startTick(int seconds) {
        handler.removeCallbacks(tick);
        remain = seconds;
        skipped = false;
        bt_confirm.setVisibility(View.VISIBLE);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTick();
            }
        });
        tick.run();
    }

    private void endTick() {
        handler.removeCallbacks(tick);
        if (skipped) return;
        skipped = true;
        skip();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}

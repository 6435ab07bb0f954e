/*
 * Shows a bottom-anchored, non-cancelable dialog that asks for a two-step confirmation behind a
 * countdown. onCreate sizes the window, wires the buttons and starts a one-second Timer. The
 * Timer's ticks are relayed to a Handler, which updates the OK label and decrements number. The OK
 * button ignores taps until the countdown has run out; the first accepted tap swaps the title and
 * message text, and the second calls the registered OkCall and closes. The cancel button and
 * dismiss both stop the timer.
 */
package com.ralvaria.data.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaria.data.R;
import com.tencent.mm.opensdk.utils.Log;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Des 撤回弹窗
 */
public class WithdraDialog extends Dialog {

    private OkCall okCall;
    /**
     * Countdown value shown on the OK button; it runs from 10 down to -1, and OK taps take effect
     * only once it is negative.
     */
    private int number = 10;
    /**
     * Chooses between the first accepted OK step, which rewrites the texts, and the second, which
     * invokes okCall.
     */
    private boolean isFirst = true;
    private TextView tvTitle,tvContent,tvBreak,tvOk;
    /**
     * Created in setTimer; cancelled when the countdown ends, and cancelled and cleared in
     * dismiss.
     */
    private Timer timer;

    public void setOkCall(OkCall okCall) {
        this.okCall = okCall;
    }


    public interface OkCall{
        public void OkCall();
    }


    public WithdraDialog(@NonNull Context context) {
        super(context);
    }

    public WithdraDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WithdraDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdra_layout);
        setCancelable(false)  ;
        setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getWindow()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = 550;
        setWindowSize(width, height);
        tvTitle = findViewById(R.id.tvDialogTitle);
        tvContent = findViewById(R.id.tvContent);
        tvBreak = findViewById(R.id.tvBreak);
        tvOk = findViewById(R.id.tvOk);
        initClickListeners();
        setTimer();
    }

    private void initClickListeners() {
        tvBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Blocks the tap while the countdown is zero or above, so confirming takes about
                // ten seconds from when the dialog is created.
                if(number>=0){
                    return;
                }

                if(isFirst){
                    tvTitle.setText("无法继续使用应用");
                    tvContent.setText("由于您不同意我们继续向您提供基于收集数据的基础服务，您将无法使用内容中心，是否确认撤回对内容中心隐私政策的同意？");
                    isFirst = false;
                }else{
                    // With no okCall registered, the second step does nothing and the dialog stays
                    // open.
                    if(okCall !=null){
                        okCall.OkCall();
                        dismiss();
                    }
                }
            }
        });
    }



    @SuppressLint("SetTextI18n")
    private void setTimer() {
            timer = new Timer();
            // Ticks start immediately and repeat every 1000 ms on the Timer's own thread, which is
            // why each tick only posts message 1 instead of touching views.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            },0,1000);
    }

    /**
     * Built with the Looper of the thread that constructs the dialog, so label updates run on that
     * thread. Trace: the ticks show 确认(10) down to 确认(0), and number is -1 after the eleventh
     * tick; the twelfth tick sets the plain label and cancels the timer.
     */
    private final Handler handler = new Handler (new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if(number < 0 ){
                tvOk.setText("确认");
                // dismiss may already have stopped the timer and nulled it.
                if(timer != null){
                    timer.cancel();
                }
                return true;
            }
            tvOk.setText("确认("+number+")");
            number--;
            return true;
        }
    });



    @Override
    public void dismiss() {
        // Cancels and clears the timer after closing, so the Timer stops scheduling ticks once the
        // dialog is gone.
        super.dismiss();
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }



    /**
     * Applies a pixel width and a dp height, pins the window to the bottom edge and clears its
     * background; does nothing when there is no window.
     */
    public void setWindowSize(int w,int h) {
        Window window=getWindow();
        if (window==null){
            return;
        }
        Log.d("TTTTTTTTTTTTTT","w==="+w+"h===="+h);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.height = dp2px(h);
        lp.width=w;
        window.setAttributes(lp);
        //设置dialog的位置在底部
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Density-based dp-to-pixel conversion, rounded to nearest; 550 dp at density 2.0 gives 1100
     * px.
     */
    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}

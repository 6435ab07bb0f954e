/*
 * Shows a non-cancelable, full-width, centered dialog with two buttons and reports which one was
 * tapped through a callback. The caller registers a SecondPopoverDialogCall with setOkCall.
 * onCreate inflates the layout, sizes the window and wires both buttons. Each button notifies the
 * callback, if one is set, and then dismisses the dialog. The window is as wide as the display in
 * pixels and 550 dp tall.
 */
package com.ralvaria.data.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

/**
 * @Des 二次弹窗
 */
public class SecondPopoverDialog extends Dialog {

    /**
     * Optional listener; when it is null, both buttons still dismiss the dialog but report
     * nothing.
     */
    private SecondPopoverDialogCall secondPopoverDialogCall;
    private boolean isFirst = true;
    private TextView tvBreak,tvSeexit;

    public void setOkCall(SecondPopoverDialogCall secondPopoverDialogCall) {
        this.secondPopoverDialogCall = secondPopoverDialogCall;
    }


    /**
     * OkCallexit fires from the tvSeexit button and BreakCall from the tvSeBreak button, each just
     * before the dialog closes.
     */
    public interface SecondPopoverDialogCall{
        public void OkCallexit();
        public void BreakCall();
    }


    public SecondPopoverDialog(@NonNull Context context) {
        super(context);
    }

    public SecondPopoverDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SecondPopoverDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondpopover_layout);
        // Back key and outside taps are both disabled, so the dialog closes only through one of
        // the two buttons or a direct dismiss call.
        setCancelable(false)  ;
        setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the current display size so the window width matches the screen; requireNonNull
        // throws if the dialog has no window at this point.
        Objects.requireNonNull(getWindow()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = 550;
        setWindowSize(width, height);
        tvBreak = findViewById(R.id.tvSeBreak);
        tvSeexit = findViewById(R.id.tvSeexit);
        initClickListeners();
    }

    private void initClickListeners() {
        tvBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(secondPopoverDialogCall !=null){
                    secondPopoverDialogCall.BreakCall();
                }
                dismiss();
            }
        });
        tvSeexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(secondPopoverDialogCall !=null){
                    secondPopoverDialogCall.OkCallexit();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }



    /**
     * Applies a pixel width and a dp height, centers the window and clears its background so only
     * the layout's own drawing shows; returns without change when there is no window.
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
        //设置dialog居中显示
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Converts dp to pixels with the display density and rounds to nearest by adding 0.5 before
     * truncating; at density 2.75, 550 dp gives 1512.5 + 0.5 = 1513 px.
     */
    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}

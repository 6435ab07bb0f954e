/**
 * Stand-in for the maker's Alipay helper (not served by any registry): a billing stand-in. Every payment
 * answers unpaid (payFailure) unless a test has called setTestPayResult(true); the result is posted on the
 * main thread.
 */
package com.thl.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AlipayHelper {

    private static boolean testPayResult;

    private Context context;
    private OnAliPayListener listener;

    public AlipayHelper(Context context, OnAliPayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests only: whether the next payments are answered as paid. */
    public static void setTestPayResult(boolean paid) {
        testPayResult = paid;
    }

    public void startAliPay(String link) {
        final boolean paid = testPayResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.paySuccess();
                } else {
                    listener.payFailure(new Exception("未支付"));
                }
            }
        });
    }
}

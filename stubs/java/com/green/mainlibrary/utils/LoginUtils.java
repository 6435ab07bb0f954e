/** Stand-in for the maker's library class (not served by any registry): phone number check and the resend countdown on the code button. */
package com.green.mainlibrary.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class LoginUtils {

    /** Mainland mobile numbers: 11 digits, 1 then 3-9. */
    public static boolean isMobile(String number) {
        return number.matches("1[3-9]\\d{9}");
    }

    /**
     * Disables the view and shows the seconds left ("59s") every intervalSeconds, for totalSeconds;
     * then shows text again and enables it.
     */
    public static void startTimer(final WeakReference<TextView> viewRef, final String text, int totalSeconds, int intervalSeconds) {
        TextView start = viewRef.get();
        if (start != null) {
            start.setEnabled(false);
        }
        new CountDownTimer(totalSeconds * 1000L, intervalSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextView view = viewRef.get();
                if (view != null) {
                    view.setText((millisUntilFinished + 999) / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                TextView view = viewRef.get();
                if (view != null) {
                    view.setText(text);
                    view.setEnabled(true);
                }
            }
        }.start();
    }
}

/*
 * Walks the app's first launch once and prints what it shows instead of asserting. It resolves the
 * launcher intent and builds SplashActivity from it. If an agreement dialog is showing, it taps
 * agree. It then builds MainActivity from the intent the splash started and prints every text on
 * the screen.
 */
package com.ralvaria.data;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ralvaria.data.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/**
 * The README's start command (`mvn -q test -Dtest=Launch`; left out of the test run): starts the
 * stand-in server, opens the app from the launcher intent its manifest declares, agrees, and
 * prints what the splash and the main screen show.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // Started first, so the splash and the main screen find the server running while they
        // load.
        ApiServer server = Run.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        System.out.println("splash: " + Run.texts(splash.get().getWindow().getDecorView()));
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing is answered; otherwise the run goes straight to the next
        // started screen.
        if (agreement != null && agreement.isShowing()) {
            System.out.println("agreement: " + ((TextView) agreement.findViewById(R.id.tv_agreement_content)).getText());
            agreement.findViewById(R.id.btn_agree).performClick();
            System.out.println("agreed; splash button: " + ((TextView) splash.get().findViewById(R.id.bt_confirm)).getText());
        }
        // The intent the splash started, which is then built as MainActivity.
        Intent next = Run.nextStarted(splash.get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A wait that succeeds at once, used in these tests as a settle step before the screen is
        // read.
        Run.until(() -> true);
        System.out.println("main screen (" + next.getComponent().getClassName() + "): "
                + Run.texts(main.getWindow().getDecorView()));
        // Stopped by hand because this class has no tearDown.
        server.stop();
    }
}

/*
 * Robolectric tests of the launch flow. setUp starts the server, resolves the package's launch
 * intent and builds SplashActivity from it; tearDown stops the server. The first test agrees in
 * the agreement dialog and checks the is_agree flag in the "cache" preferences. It then follows
 * the started intent into MainActivity, switches tabs, and relaunches to show that the flag skips
 * the dialog. The second test declines, goes back to the agreement, declines again and exits,
 * leaving the flag unset.
 */
package com.ralvaria.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvaria.data.ui.MainActivity;
import com.ralvaria.data.ui.main.HomeFragment;
import com.ralvaria.data.ui.main.PersonalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/** The start through the agreement to the main screen, and declining the agreement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ApiServer server;
    private Context context;
    private Intent launch;

    @Before
    public void setUp() {
        server = Run.server();
        context = RuntimeEnvironment.getApplication();
        launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstLaunchAgreesAndOpensMainScreenLaterLaunchSkipsAgreement() {
        // Confirms the launcher entry is SplashActivity, so the tests start the app the way the
        // home screen would.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        TextView text = agreement.findViewById(R.id.tv_agreement_content);
        Spanned spanned = (Spanned) text.getText();
        // The agreement text must carry exactly four clickable spans.
        assertEquals(4, spanned.getSpans(0, spanned.length(), ClickableSpan.class).length);

        agreement.findViewById(R.id.btn_agree).performClick();
        // The flag is already written when the click returns, before the next activity is checked.
        assertTrue(context.getSharedPreferences("cache", Context.MODE_PRIVATE).getBoolean("is_agree", false));
        Intent next = Run.nextStarted(splash.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself after starting MainActivity.
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);
        // Tabs are found by their label text, so changing a label makes withText return null here.
        Run.withText(main.getWindow().getDecorView(), "我的").performClick();
        // The fragment switch does not finish within the click, so it is polled rather than
        // asserted at once.
        Run.until(() -> shown(main) instanceof PersonalFragment);
        Run.withText(main.getWindow().getDecorView(), "首页").performClick();
        Run.until(() -> shown(main) instanceof HomeFragment);

        // Clears the dialogs recorded so far, so the null check below sees only dialogs from the
        // second launch.
        ShadowDialog.reset();
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        assertNull(ShadowDialog.getLatestDialog());
        // The second launch goes straight to MainActivity because is_agree is now true.
        assertEquals(MainActivity.class.getName(), Run.nextStarted(again.get()).getComponent().getClassName());
    }

    @Test
    public void decliningOffersExitOrTheAgreementAgain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Declining opens a second dialog, which becomes the latest one recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotNull(second.findViewById(R.id.tvSeBreak));
        // tvSeBreak leads back to the agreement dialog, which is checked below as the latest
        // dialog.
        second.findViewById(R.id.tvSeBreak).performClick();

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertNotNull(agreement.findViewById(R.id.tv_agreement_content));
        agreement.findViewById(R.id.btn_disagree).performClick();
        // tvSeexit on the second decline dialog finishes the splash screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSeexit).performClick();
        assertTrue(splash.get().isFinishing());
        // The flag stays false because Robolectric gives each test a fresh application and
        // preferences, and nothing here set it.
        assertFalse(context.getSharedPreferences("cache", Context.MODE_PRIVATE).getBoolean("is_agree", false));
    }

    /**
     * Returns the first visible fragment of the activity, or null while none is visible, as can
     * happen mid-transaction.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}

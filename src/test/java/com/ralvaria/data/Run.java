/*
 * Helpers for the Robolectric tests. server() starts an ApiServer and publishes its port as the
 * standin.port system property, so it has to run before anything reads that property. until() is
 * the polling loop that nextStarted() and the tests build on. texts() and withText() walk a view
 * tree depth first.
 */
package com.ralvaria.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** What the tests share: the stand-in server on a free loopback port, and waiting as the app's threads work. */
public final class Run {
    private Run() {}

    public static ApiServer server() {
        try {
            // Port 0 lets the server pick any free port; the port actually bound is read back from
            // server.port().
            ApiServer server = ApiServer.start(0);
            // Each call overwrites the property, so the latest server started decides the port.
            System.setProperty("standin.port", String.valueOf(server.port()));
            return server;
        } catch (Exception e) {
            // Wraps the checked failure so server() can be called from @Before without a throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (10 s of real time at most). */
    public static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time. Each round advances the looper 100 ms
        // but sleeps only 10 ms, so looper time runs about ten times faster than real time.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns with no
        // looper work done.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Runs main-looper tasks that come due within the next 100 ms of its clock, so delayed
            // posts eventually fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the activity to start another one and hands back that intent. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it polled. getNextStartedActivity removes each
        // intent it returns, so successive calls see successive starts.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of every visible TextView under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE prunes its whole subtree, even children whose own visibility
        // is VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Returns the first TextView, depth first, whose text equals the string exactly. Unlike
     * texts() it ignores visibility, and it gives null when nothing matches.
     */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

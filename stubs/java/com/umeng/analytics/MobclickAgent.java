/**
 * Stand-in for Umeng analytics (not served by any registry): events are only counted in memory,
 * so a test can see that an event was sent.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static final Map<String, Integer> COUNTS = new HashMap<>();

    public static synchronized void onEvent(Context context, String eventId, String label) {
        COUNTS.merge(eventId, 1, Integer::sum);
        COUNTS.merge(eventId + "/" + label, 1, Integer::sum);
    }

    /**
     * Empty here, as are the two below; Umeng uses this as the background time after which a new
     * session starts.
     */
    public static void setSessionContinueMillis(long millis) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    /** For tests: how often onEvent was called with this id. */
    public static synchronized int getEventCount(String eventId) {
        return COUNTS.getOrDefault(eventId, 0);
    }

    /** For tests: how often onEvent was called with this id and label. */
    public static synchronized int getEventCount(String eventId, String label) {
        return COUNTS.getOrDefault(eventId + "/" + label, 0);
    }

    /** For tests: forgets all counted events. */
    public static synchronized void clearEventCounts() {
        COUNTS.clear();
    }
}

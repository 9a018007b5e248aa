package androidx.activity.result;

import java.util.HashMap;

import app.analytics.AdEvent;
import app.analytics.AdEventTracker;

public class AuN_2 {
    public static String auX(String a, String b) {
        return a + b;
    }

    public static void aUM(AdEventTracker tracker, AdEvent event, HashMap<String, Object> params) {
        tracker.trackEvent(event, params, System.currentTimeMillis());
    }
}

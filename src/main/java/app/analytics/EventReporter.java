package app.analytics;

import java.util.HashMap;

public class EventReporter {
    public final AdEventTracker tracker;

    public EventReporter(AdEventTracker adEventTracker) {
        this.tracker = adEventTracker;
    }

    public final void logEvent(AdEvent event, HashMap<String, Object> params) {
        androidx.activity.result.AuN_2.aUM(tracker, event, params);
    }
}

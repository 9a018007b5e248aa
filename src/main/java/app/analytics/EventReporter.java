/*
 * Forwards events with their params to an AdEventTracker, stamping each one with the wall-clock
 * time at the moment of the call.
 */
package app.analytics;

import java.util.HashMap;

public class EventReporter {
    public final AdEventTracker tracker;

    public EventReporter(AdEventTracker adEventTracker) {
        this.tracker = adEventTracker;
    }

    public static void logEvent(AdEventTracker tracker, AdEvent event, HashMap<String, Object> params) {
        tracker.trackEvent(event, params, System.currentTimeMillis());
    }

    /**
     * Uses the tracker fixed at construction; it is final, so subclasses keep this path.
     */
    public final void logEvent(AdEvent event, HashMap<String, Object> params) {
        logEvent(tracker, event, params);
    }
}

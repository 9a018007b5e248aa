/*
 * Adds nothing to EventReporter beyond binding it to a tracker.
 */
package app.analytics;

public final class GeneralReporter extends EventReporter {
    public GeneralReporter(AdEventTracker adEventTracker) {
        super(adEventTracker);
    }
}

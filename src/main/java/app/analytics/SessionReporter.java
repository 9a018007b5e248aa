/*
 * Like AuctionReporter, it adds only a type to EventReporter's forwarding.
 */
package app.analytics;

public final class SessionReporter extends EventReporter {
    public SessionReporter(AdEventTracker adEventTracker) {
        super(adEventTracker);
    }
}

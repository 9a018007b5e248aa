/*
 * Adds only its own type to EventReporter; events go to the tracker it is given.
 */
package app.analytics;

public final class AuctionReporter extends EventReporter {
    public AuctionReporter(AdEventTracker adEventTracker) {
        super(adEventTracker);
    }
}

/*
 * The single process-wide EventsManager for interstitial events, created when the class loads.
 */
package reporting;

public class InterstitialEventsManager extends EventsManager {
    private static final InterstitialEventsManager INSTANCE = new InterstitialEventsManager();

    public static InterstitialEventsManager getInstance() {
        return INSTANCE;
    }
}

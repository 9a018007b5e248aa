/*
 * The single process-wide EventsManager for rewarded events, created when the class loads.
 */
package reporting;

public class RewardedEventsManager extends EventsManager {
    private static final RewardedEventsManager INSTANCE = new RewardedEventsManager();

    public static RewardedEventsManager getInstance() {
        return INSTANCE;
    }
}

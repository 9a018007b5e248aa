/*
 * Holds the tracker config and session in static fields; init sets both together under the class
 * lock.
 */
package tracker;

import eventconfig.TrackerConfig;

public class EventTracker {
    public static TrackerConfig config;
    public static TrackerSession session;

    public static synchronized void init(TrackerConfig trackerConfig, TrackerSession trackerSession) {
        config = trackerConfig;
        session = trackerSession;
    }
}

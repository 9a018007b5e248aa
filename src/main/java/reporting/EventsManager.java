/*
 * Collects event records in arrival order, appending each one under the manager's lock.
 */
package reporting;

import java.util.ArrayList;
import java.util.List;

import records.EventRecord;

public class EventsManager {
    public final List<EventRecord> records = new ArrayList<>();

    public synchronized void log(EventRecord record) {
        records.add(record);
    }
}

/*
 * One logged event: an int code, a timestamp and a JSON payload, all fixed once built.
 */
package records;

import org.json.JSONObject;

public class EventRecord {
    public final int code;
    public final long timestamp;
    public final JSONObject data;

    public EventRecord(int code, long timestamp, JSONObject data) {
        this.code = code;
        this.timestamp = timestamp;
        this.data = data;
    }
}

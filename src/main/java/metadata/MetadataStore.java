/*
 * Keeps one process-wide store of metadata values; writes are synchronized, while values is
 * exposed for direct reads.
 */
package metadata;

import java.util.HashMap;
import java.util.Map;

public class MetadataStore {
    private static final MetadataStore INSTANCE = new MetadataStore();
    public final Map<String, Object> values = new HashMap<>();

    public static MetadataStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}

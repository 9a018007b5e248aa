/*
 * Keeps one availability state per kind and id under the string key kind + "/" + id, with every
 * access synchronized on the registry.
 */
package adunits;

import java.util.HashMap;
import java.util.Map;

public class AdUnits {
    private final Map<String, AdUnitState> states = new HashMap<>();

    /**
     * Returns null for an id never loaded.
     */
    public synchronized AdUnitState find(AdUnit.Kind kind, String id) {
        return states.get(kind + "/" + id);
    }

    public synchronized AdUnitState getOrCreate(AdUnit.Kind kind, String id) {
        // Repeated calls for the same kind and id return the same state object.
        return states.computeIfAbsent(kind + "/" + id, key -> new AdUnitState());
    }
}

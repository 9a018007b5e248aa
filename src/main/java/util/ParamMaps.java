/*
 * Builds a mutable HashMap that holds just one key and value.
 */
package util;

import java.util.HashMap;

public class ParamMaps {
    public static HashMap<String, Object> of(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}

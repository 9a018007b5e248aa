/*
 * Builds a new JSON object from the static params map on each call, so later changes to params
 * show on the next call.
 */
package settings;

import java.util.Map;

import org.json.JSONObject;

public class SdkSettings {
    public static Map params;

    /**
     * The JSON form of params, empty when there are none.
     */
    public static JSONObject getConfig() {
        return params == null ? new JSONObject() : new JSONObject(params);
    }
}

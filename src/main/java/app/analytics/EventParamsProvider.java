/*
 * Supplies the parameter map to attach to a given ad event.
 */
package app.analytics;

import java.util.Map;

public interface EventParamsProvider {
    Map<String, Object> getParams(AdEvent event);
}

/*
 * Builds a tracker configuration from a mutable Builder. The builder fixes the endpoint when it is
 * created and collects the method, flag, formatter and headers, which the config then copies into
 * final fields.
 */
package eventconfig;

import java.util.ArrayList;
import java.util.List;

public class TrackerConfig {
    public final String endpoint;
    public final String method;
    public final boolean enabled;
    public final Object formatter;
    public final List headers;

    public TrackerConfig(Builder builder) {
        endpoint = builder.endpoint;
        method = builder.method;
        enabled = builder.enabled;
        formatter = builder.formatter;
        // Keeps the builder's own header list rather than a copy, so headers added to the builder
        // later show up here too.
        headers = builder.headers;
    }

    public static class Builder {
        public final String endpoint;
        public String method;
        public boolean enabled;
        public Object formatter;
        public final List headers = new ArrayList<>();

        public Builder(String endpoint) {
            this.endpoint = endpoint;
        }
    }
}

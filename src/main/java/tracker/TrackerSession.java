/*
 * Copies a Builder's session id, context, user and app key into final fields.
 */
package tracker;

import android.content.Context;

import java.util.UUID;

public class TrackerSession {
    public final String sessionId;
    public final Context context;
    public final String userId;
    public final String appKey;

    public TrackerSession(Builder builder, byte unused) {
        sessionId = builder.sessionId;
        context = builder.context;
        userId = builder.userId;
        appKey = builder.appKey;
    }

    public static class Builder {
        /**
         * Starts as a random UUID; a caller may replace it before building, as initSdk does with
         * the sessionid param in the test.
         */
        public String sessionId = UUID.randomUUID().toString();
        public Context context;
        public String userId;
        public String appKey;
    }
}

/*
 * Reports a failed ad show as SHOW_AD_FAILED with placement, error code and reason, and passes the
 * map to the inherited logEvent.
 */
package app.analytics;

import android.text.TextUtils;

import java.util.HashMap;

import util.ParamMaps;

public final class ShowFailureReporter extends EventReporter {
    public ShowFailureReporter(AdEventTracker adEventTracker) {
        super(adEventTracker);
    }

    public final void reportShowFailure(String placement, int errorCode, String reason, String ext1) {
        HashMap<String, Object> params = ParamMaps.of("placement", placement);
        params.put("errorCode", errorCode);
        params.put("reason", reason);

        // TextUtils.isEmpty is true for null and for "", so the ext1 key is present only when it
        // has content.
        if (!TextUtils.isEmpty(ext1)) {
            params.put("ext1", ext1);
        }

        logEvent(tracker, AdEvent.SHOW_AD_FAILED, params);
    }
}

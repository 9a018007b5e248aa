/*
 * Sends troubleshooting events through the inherited logEvent, one method per event. Most methods
 * store their single text argument under the key "reason", while reportNotificationError sends an
 * error code, a reason and ext1.
 */
package app.analytics;

import java.util.HashMap;

import util.ParamMaps;

public final class TroubleshootReporter extends EventReporter {
    public TroubleshootReporter(AdEventTracker adEventTracker) {
        super(adEventTracker);
    }

    public final void reportNetworkAdapterNotAvailable(String ext1) {
        // The argument is stored under "reason", not under "ext1", despite the parameter name.
        HashMap<String, Object> params = ParamMaps.of("reason", ext1);
        logEvent(tracker, AdEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, params);
    }

    public final void reportUnexpectedLoadSuccess(String ext1) {
        HashMap<String, Object> params = ParamMaps.of("reason", ext1);
        logEvent(tracker, AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, params);
    }

    public final void reportUnexpectedLoadFailed(String ext1) {
        HashMap<String, Object> params = ParamMaps.of("reason", ext1);
        logEvent(tracker, AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, params);
    }

    public final void reportInternalError(String ext1) {
        HashMap<String, Object> params = ParamMaps.of("reason", ext1);
        // This one goes through the instance logEvent; its siblings hand the tracker in themselves.
        logEvent(AdEvent.TROUBLESHOOT_INTERNAL_ERROR, params);
    }

    public final void reportAdapterBridgeInternalError(String ext1) {
        HashMap<String, Object> params = ParamMaps.of("reason", ext1);
        logEvent(tracker, AdEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, params);
    }

    public final void reportNotificationError(int errorCode, String reason, String ext1) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("errorCode", errorCode);
        params.put("reason", reason);
        // Unlike ShowFailureReporter, this method stores ext1 even when it is null or empty.
        params.put("ext1", ext1);
        // The tracker maps this event to (81317, -1) for rewarded and (82317, -1) for
        // interstitial, so it is sent only when the mode matches and dropped otherwise.
        logEvent(tracker, AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, params);
    }
}

/*
 * Static logging to the Android Log, plus null guards that throw NullPointerException; the
 * parameter form names the null parameter in its message.
 */
package support;

import android.util.Log;

public class RuntimeSupport {
    public RuntimeSupport() {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void requireParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void requireValue(Object value) {
        if (value == null) {
            // Throws with no message, unlike requireParam.
            throw new NullPointerException();
        }
    }
}

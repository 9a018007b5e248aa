/*
 * Remembers the last attached activity in a volatile field that other threads can read.
 */
package publisher;

import android.app.Activity;

public class ActivityTracker {
    public volatile Activity currentActivity;

    public void attach(Activity activity) {
        currentActivity = activity;
    }
}

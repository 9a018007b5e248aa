/*
 * Each agent is built only through create, because the constructor is private. The agent owns its
 * own queue thread and network object. loadAd registers the unit state on the caller's thread and
 * then queues the network load. The queue's single thread later writes the outcome into that same
 * state object, and because the flag is volatile, readers on other threads see it. Loads therefore
 * finish in the order they were submitted.
 */
package publisher;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import ads.bridge.AdInstance;
import ads.bridge.PublisherAgent;
import adunits.AdUnit;
import adunits.AdUnitState;
import adunits.AdUnits;
import control.ControllerManager;

/**
 * The agent that initSdk creates: it keeps the app key, user and context, the ad unit states and
 * the task queue that talks to the ad network.
 */
public class AdsPublisherAgent implements PublisherAgent {
    public final String appKey;
    public final String userId;
    public final Context context;
    public final AdUnits adUnits = new AdUnits();
    public final ActivityTracker activityTracker = new ActivityTracker();
    public final ControllerManager controllerManager = new ControllerManager();

    private AdsPublisherAgent(String appKey, String userId, Context context) {
        this.appKey = appKey;
        this.userId = userId;
        this.context = context;
    }

    public static AdsPublisherAgent create(String appKey, String userId, Context context) {
        return new AdsPublisherAgent(appKey, userId, context);
    }

    /**
     * The unit state is made at once, so isAdAvailable knows the id; it turns available when the
     * queued load is filled.
     */
    public void loadAd(Activity activity, AdInstance adInstance, Map params) {
        String id = adInstance.instanceId;
        AdUnitState state = adUnits.getOrCreate(AdUnit.Kind.Interstitial, id);
        controllerManager.taskQueue.submit(() -> {
            // Runs on the queue thread, and each load overwrites the flag, so a failed reload
            // makes a filled unit unavailable again.
            state.available = controllerManager.adNetwork.load(id, params);
        });
    }
}

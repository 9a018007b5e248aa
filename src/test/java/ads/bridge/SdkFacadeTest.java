/*
 * Drives the static SDK facade under Robolectric: initialisation, loading and availability,
 * activity attachment, listener and metadata storage, session guards and error factories. The
 * facade keeps its agent and tracker state in static fields, so reset clears them before each
 * test. Without that reset, an agent from one test would carry into the next, because initSdk
 * keeps an existing agent. Work on the queue is observed by draining the agent's single-threaded
 * task queue.
 */
package ads.bridge;

import static org.junit.Assert.*;

import android.app.Activity;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import errors.SdkError;
import measurement.EventOwner;
import measurement.MeasurementSession;
import measurement.SessionConfiguration;
import metadata.MetadataStore;
import publisher.AdsPublisherAgent;
import tracker.EventTracker;

/** The static SDK facade. */
@RunWith(RobolectricTestRunner.class)
public class SdkFacadeTest {
    @Before
    public void reset() {
        AdSdkHelper.publisherAgent = null;
        EventTracker.config = null;
        EventTracker.session = null;
    }

    /**
     * Builds the init params: an events section with the flag and the endpoint, plus the session
     * id the tracker session should take.
     */
    private static Map<String, Object> params(boolean enabled) {
        Map<String, Object> events = new HashMap<>();
        events.put("enabled", enabled);
        events.put("endpoint", "http://localhost/events");
        Map<String, Object> params = new HashMap<>();
        params.put("events", events);
        params.put("sessionid", "session-1");
        return params;
    }

    /**
     * Initialises with key and user and returns the agent that initSdk stored.
     */
    private static AdsPublisherAgent init() {
        AdSdkHelper.initSdk(RuntimeEnvironment.getApplication(), "key", "user", params(true));
        return (AdsPublisherAgent) AdSdkHelper.publisherAgent;
    }

    private static void drain(AdsPublisherAgent agent) throws Exception {
        // Waiting on an empty task works as a barrier because the queue has one thread: every task
        // submitted earlier has finished by the time it runs.
        agent.controllerManager.taskQueue.submit(() -> { }).get();
    }

    @Test
    public void initSdkCreatesTheAgentOnceAndSetsUpTheTracker() {
        AdsPublisherAgent agent = init();
        assertEquals("key", agent.appKey);
        assertEquals("user", agent.userId);
        // A fresh init sets up a GET tracker on the events endpoint with the content-type and
        // charset headers in that order, plus a session carrying the params' session id, key and
        // user.
        assertEquals("GET", EventTracker.config.method);
        assertEquals("http://localhost/events", EventTracker.config.endpoint);
        assertEquals(new Pair<>("Content-Type", "application/json"), EventTracker.config.headers.get(0));
        assertEquals(new Pair<>("charset", "utf-8"), EventTracker.config.headers.get(1));
        assertEquals("session-1", EventTracker.session.sessionId);
        assertEquals("key", EventTracker.session.appKey);
        assertEquals("user", EventTracker.session.userId);

        // A second init, even with another key and no params, keeps the first agent.
        AdSdkHelper.initSdk(RuntimeEnvironment.getApplication(), "other", "user", null);
        assertSame(agent, AdSdkHelper.publisherAgent);
    }

    @Test
    public void initSdkWithoutKeyOrWithTrackerDisabled() {
        // An empty key stops init before any agent or tracker exists and logs that the key is
        // null.
        AdSdkHelper.initSdk(RuntimeEnvironment.getApplication(), "", "user", params(true));
        assertNull(AdSdkHelper.publisherAgent);
        assertNull(EventTracker.config);
        assertTrue(ShadowLog.getLogsForTag("IronSourceNetwork").stream()
                .anyMatch(log -> log.msg.equals("applicationKey is NULL")));

        // With events disabled the agent is still created, but the tracker stays unconfigured.
        AdSdkHelper.initSdk(RuntimeEnvironment.getApplication(), "key", "user", params(false));
        assertNotNull(AdSdkHelper.publisherAgent);
        assertNull(EventTracker.config);
    }

    @Test
    public void callsBeforeInitThrowOrAnswerFalse() {
        AdInstance ad = new AdInstance("ad-1");
        // Before init, isAdAvailable answers false instead of throwing, while loadAd,
        // attachActivity and checkInitialized throw NullPointerException, and loadAd's exception
        // carries the message Call initSDK first.
        assertFalse(AdSdkHelper.isAdAvailable(ad));
        NullPointerException e = assertThrows(NullPointerException.class, () -> AdSdkHelper.loadAd(null, ad, null));
        assertEquals("Call initSDK first", e.getMessage());
        assertThrows(NullPointerException.class, () -> AdSdkHelper.attachActivity(null, null));
        assertThrows(NullPointerException.class, AdSdkHelper::checkInitialized);
    }

    @Test
    public void loadedAdBecomesAvailable() throws Exception {
        AdsPublisherAgent agent = init();
        AdInstance ad = new AdInstance("ad-1");
        AdSdkHelper.loadAd(null, ad, new HashMap<>());
        // The load result is written on the queue thread, so the test drains before checking; an
        // id that was never loaded stays false.
        drain(agent);
        assertTrue(AdSdkHelper.isAdAvailable(ad));
        assertFalse(AdSdkHelper.isAdAvailable(new AdInstance("ad-2")));
    }

    @Test
    public void attachActivityTracksItAndHandsParamsOn() throws Exception {
        AdsPublisherAgent agent = init();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Map<String, Object> first = new HashMap<>();
        // The params reach the network through the queue, so the checks wait for the drain.
        AdSdkHelper.attachActivity(activity, first);
        drain(agent);
        assertSame(activity, agent.activityTracker.currentActivity);
        assertSame(first, agent.controllerManager.adNetwork.lastActivityParams);

        Map<String, Object> second = new HashMap<>();
        // A null activity leaves the tracked one in place, while the new params still replace the
        // old ones.
        AdSdkHelper.attachActivity(null, second);
        drain(agent);
        assertSame(activity, agent.activityTracker.currentActivity);
        assertSame(second, agent.controllerManager.adNetwork.lastActivityParams);
    }

    @Test
    public void setSdkListener() {
        listeners.SdkListener listener = new listeners.SdkListener() { };
        // The listener is stored as given in a static field.
        AdSdkHelper.setSdkListener(listener);
        assertSame(listener, AdSdkHelper.sdkListener);
    }

    @Test
    public void metadataIsPrefixedAndOverwritten() throws Exception {
        // Each key is stored with a metadata_ prefix, and later values overwrite earlier ones, so
        // age ends at 2 and the bare key is not stored.
        AdSdkHelper.setMetadata(new JSONObject().put("age", 1));
        AdSdkHelper.setMetadata(new JSONObject().put("age", 2).put("gender", "f"));
        assertEquals(2, MetadataStore.getInstance().values.get("metadata_age"));
        assertEquals("f", MetadataStore.getInstance().values.get("metadata_gender"));
        assertFalse(MetadataStore.getInstance().values.containsKey("age"));
    }

    @Test
    public void sessionGuards() {
        MeasurementSession session = new MeasurementSession();
        // The owner check reads the configuration, so it must be set first; with the owner unset
        // the check throws, and once the owner is NATIVE it passes.
        session.configuration = new SessionConfiguration();
        AdSdkHelper.checkSessionNotFinished(session);
        assertThrows(IllegalStateException.class, () -> AdSdkHelper.checkNativeImpressionOwner(session));
        session.configuration.impressionOwner = EventOwner.NATIVE;
        AdSdkHelper.checkNativeImpressionOwner(session);
        // Marking the session finished makes the finish guard throw with the message AdSession is
        // finished.
        session.finished = true;
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> AdSdkHelper.checkSessionNotFinished(session));
        assertEquals("AdSession is finished", e.getMessage());
    }

    /**
     * Checks both the code and the exact message text of a built error.
     */
    private static void assertError(int code, String message, SdkError error) {
        assertEquals(code, error.code);
        assertEquals(message, error.message);
    }

    @Test
    public void errorFactories() {
        // Messages are built from the arguments: an empty or null detail switches to a fixed
        // unknown-error text, and any other detail follows a dash. Each factory has a fixed code,
        // with show failures and no-ads sharing one code and load and unknown errors sharing
        // another.
        assertError(616, "320x50 unsupported banner size", AdSdkHelper.bannerSizeError("320x50"));
        assertError(508, "net init failed due to an unknown error", AdSdkHelper.initError("", "net"));
        assertError(508, "net - timeout", AdSdkHelper.initError("timeout", "net"));
        assertError(506, "Init Fail - key value x is not valid", AdSdkHelper.initFailError("key", "x", null));
        assertError(506, "Init Fail - key value x is not valid - bad", AdSdkHelper.initFailError("key", "x", "bad"));
        assertError(509, "net Show Fail - gone", AdSdkHelper.showFailError("net", "gone"));
        assertError(510, "Load failed due to an unknown error", AdSdkHelper.loadFailError(null));
        assertError(510, "Load failed - gone", AdSdkHelper.loadFailError("gone"));
        assertError(509, "net Show Fail - No ads to show", AdSdkHelper.noAdsToShowError("net"));
        assertError(510, "An error occurred", AdSdkHelper.unknownError(""));
        assertError(510, "boom", AdSdkHelper.unknownError("boom"));
    }
}

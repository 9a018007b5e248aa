/*
 * Checks that AdEventTracker turns ad events into EventRecords on the interstitial or rewarded
 * manager singletons, with the code picked by ad unit, mode and event, and that its show-failure
 * and troubleshoot reporters log their own codes and fields. Each test reads the managers' shared
 * record lists, which are emptied before every test, so indexes and counts start from zero. The
 * last test checks TransportComponentFactory's transport and publisher-set factories.
 */
package app.analytics;

import static org.junit.Assert.*;

import com.google.firebase.datatransport.TransportRegistrar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.transport.TransportComponentFactory;
import components.ComponentRuntime;
import mediation.Mediation;
import publisher.Publisher;
import publisher.PublisherSet;
import records.EventRecord;
import reporting.InterstitialEventsManager;
import reporting.RewardedEventsManager;

/** Event tracking, the reporters and the component factory. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The managers are singletons, so these lists are the same objects the tracker appends to.
     */
    private final List<EventRecord> interstitial = InterstitialEventsManager.getInstance().records;
    private final List<EventRecord> rewarded = RewardedEventsManager.getInstance().records;

    /**
     * Without this, records left by an earlier test would shift every index and size asserted
     * below.
     */
    @Before
    public void clear() {
        interstitial.clear();
        rewarded.clear();
    }

    /**
     * Keeps log order, so assertArrayEquals checks both which events were kept and their order.
     */
    private static int[] codes(List<EventRecord> records) {
        return records.stream().mapToInt(record -> record.code).toArray();
    }

    @Test
    public void trackEventLogsTheRecordWithMergedParams() throws Exception {
        // The provider's "shared" value is expected to win over the caller's "caller" value for
        // the same key.
        AdEventTracker tracker = new AdEventTracker(Mediation.AdUnit.INTERSTITIAL, 1,
                event -> Map.of("shared", "provider", "event", event.name()));
        Map<String, Object> params = new HashMap<>();
        params.put("shared", "caller");
        params.put("own", 7);
        tracker.trackEvent(AdEvent.LOAD_AD, params, 1234L);
        EventRecord record = interstitial.get(0);
        assertEquals(2001, record.code);
        assertEquals(1234L, record.timestamp);
        assertEquals("provider", record.data.get("shared"));
        assertEquals("LOAD_AD", record.data.get("event"));
        assertEquals(7, record.data.get("own"));
        // An interstitial tracker must never write to the rewarded manager.
        assertTrue(rewarded.isEmpty());
    }

    @Test
    public void modeChoosesTheCodeAndUnsentEventsAreDropped() {
        AdEventTracker primary = new AdEventTracker(Mediation.AdUnit.REWARDED_VIDEO, 1, null);
        AdEventTracker secondary = new AdEventTracker(Mediation.AdUnit.REWARDED_VIDEO, 2, null);
        primary.trackEvent(AdEvent.LOAD_AD, null, 0);
        secondary.trackEvent(AdEvent.LOAD_AD, null, 0);
        primary.trackEvent(AdEvent.AD_REWARDED, null, 0);
        primary.trackEvent(AdEvent.INIT_SUCCESS, null, 0);
        primary.trackEvent(AdEvent.SHOW_AD_SUCCESS, null, 0);
        // Only two of the five calls above leave a record; the rest are dropped.
        assertArrayEquals(new int[] {1000, 1001}, codes(rewarded));

        new AdEventTracker(Mediation.AdUnit.INTERSTITIAL, 2, null).trackEvent(AdEvent.SHOW_AD, null, 0);
        new AdEventTracker(Mediation.AdUnit.INTERSTITIAL, 2, null).trackEvent(AdEvent.AD_REWARDED, null, 0);
        // Mode 2 on an interstitial keeps SHOW_AD as 2201 and drops AD_REWARDED.
        assertArrayEquals(new int[] {2201}, codes(interstitial));

        new AdEventTracker(Mediation.AdUnit.OFFERWALL, 1, null).trackEvent(AdEvent.LOAD_AD, null, 0);
        // An offerwall event adds nothing to the rewarded list, which stays at the two records
        // above.
        assertEquals(2, rewarded.size());
    }

    @Test
    public void showFailureAddsExt1OnlyWithText() throws Exception {
        AdEventTracker tracker = new AdEventTracker(Mediation.AdUnit.INTERSTITIAL, 1, null);
        // An empty fourth argument adds no ext1 key, while "detail" adds one; both calls still log
        // code 2111.
        tracker.showFailureReporter.reportShowFailure("home", 5, "expired", "");
        tracker.showFailureReporter.reportShowFailure("home", 5, "expired", "detail");
        assertArrayEquals(new int[] {2111, 2111}, codes(interstitial));
        assertEquals("home", interstitial.get(0).data.get("placement"));
        assertEquals(5, interstitial.get(0).data.get("errorCode"));
        assertEquals("expired", interstitial.get(0).data.get("reason"));
        assertFalse(interstitial.get(0).data.has("ext1"));
        assertEquals("detail", interstitial.get(1).data.get("ext1"));
    }

    @Test
    public void troubleshootReports() throws Exception {
        TroubleshootReporter reporter = new AdEventTracker(Mediation.AdUnit.INTERSTITIAL, 1, null).troubleshootReporter;
        reporter.reportNetworkAdapterNotAvailable("a");
        reporter.reportUnexpectedLoadSuccess("b");
        reporter.reportUnexpectedLoadFailed("c");
        reporter.reportInternalError("d");
        reporter.reportAdapterBridgeInternalError("e");
        // A null last argument still gives a record in mode 1.
        reporter.reportNotificationError(3, "f", null);
        // Six calls give six records in call order, so index 3 is the internal error and index 5
        // is the notification error.
        assertArrayEquals(new int[] {82010, 82070, 82071, 82072, 88000, 82317}, codes(interstitial));
        assertEquals("d", interstitial.get(3).data.get("reason"));
        assertEquals(3, interstitial.get(5).data.get("errorCode"));

        // In mode 2 the notification error is dropped, so the count stays at six.
        new AdEventTracker(Mediation.AdUnit.INTERSTITIAL, 2, null).troubleshootReporter
                .reportNotificationError(3, "f", "g");
        assertEquals(6, interstitial.size());
    }

    @Test
    public void componentFactoryBuildsByKind() {
        Publisher publisher = new Publisher() { };
        // The runtime holds one Publisher and one String; only the Publisher is expected in the
        // built set.
        ComponentRuntime runtime = new ComponentRuntime(publisher, "not a publisher");
        assertTrue(TransportComponentFactory.transportFactory.create(runtime) instanceof TransportRegistrar);

        PublisherSet first = (PublisherSet) TransportComponentFactory.setFactory.create(runtime);
        PublisherSet second = (PublisherSet) new TransportComponentFactory(2).create(runtime);
        assertEquals(Set.of(publisher), first.publishers);
        assertNotNull(first.sharedInstance);
        // The set factory and a factory built with kind 2 must hand out the same shared instance.
        assertSame(first.sharedInstance, second.sharedInstance);
    }
}

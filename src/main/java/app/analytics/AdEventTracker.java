/*
 * Turns ad lifecycle events into numeric event records for one ad format and passes them to a
 * reporting sink. The constructor picks the sink from the format and fills two tables that map
 * each event to a pair of codes, one table for interstitial and one for rewarded video. trackEvent
 * then picks the table by format and the code by mode, merges extra parameters and logs an
 * EventRecord. The five reporter objects built at the end each receive this tracker.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import mediation.Mediation;
import mode.Modes;
import records.EventRecord;
import reporting.EventsManager;
import reporting.InterstitialEventsManager;
import reporting.RewardedEventsManager;

/**
 * Configuration lives in public, non-final fields, so callers can replace the format, mode,
 * provider or sink after construction; trackEvent reads them again on every call.
 */
public final class AdEventTracker {
    /**
     * Selects which code table trackEvent consults. Only INTERSTITIAL and REWARDED_VIDEO have a
     * table, so events for OFFERWALL or any other format keep code -1 and are dropped.
     */
    public Mediation.AdUnit adFormat;
    /**
     * Passed with the constant 1 to Modes.matches; when that returns true the primary code of a
     * pair is sent, otherwise the secondary one.
     */
    public int mode;
    /**
     * Optional; when null, trackEvent sends only the caller's parameters.
     */
    public EventParamsProvider paramsProvider;
    /**
     * Receives every record that trackEvent builds; the constructor sets it to the rewarded or the
     * interstitial singleton.
     */
    public EventsManager eventSink;
    /**
     * An event missing from this map yields no record for an interstitial tracker.
     */
    public Map<AdEvent, EventCodes> interstitialCodes;
    public Map<AdEvent, EventCodes> rewardedCodes;
    public GeneralReporter generalReporter;
    public SessionReporter sessionReporter;
    public AuctionReporter auctionReporter;
    public ShowFailureReporter showFailureReporter;
    public TroubleshootReporter troubleshootReporter;

    /**
     * Resolves a code first and returns without logging when none applies, then builds and sends
     * the record. Example: an interstitial SESSION_CAPPED maps to (-1, 2401), so with a matching
     * mode it resolves to -1 and nothing is sent, otherwise 2401 is logged. INIT_SUCCESS maps to
     * (-1, -1) in both tables and is never sent. The timestamp goes into the record unchanged.
     */
    public final void trackEvent(AdEvent thisEvent, Map<String, Object> params, long timestamp) {
        // -1 is the no-code sentinel, both as this start value and inside EventCodes pairs.
        int eventCode = -1;
        try{
            // The integration mode decides whether the primary or the secondary code is sent.
            if (Mediation.AdUnit.INTERSTITIAL.equals(adFormat) && interstitialCodes.containsKey(thisEvent)) {
                EventCodes interstitialEventCodes = interstitialCodes.get(thisEvent);
                eventCode = Modes.matches(1, mode) ? interstitialEventCodes.primaryCode : interstitialEventCodes.secondaryCode;
            }
            // The two conditions test different format constants, so at most one of them can set
            // the code.
            if (Mediation.AdUnit.REWARDED_VIDEO.equals(adFormat) && rewardedCodes.containsKey(thisEvent)) {
                EventCodes rewardedEventCodes = rewardedCodes.get(thisEvent);
                eventCode = Modes.matches(1, mode) ? rewardedEventCodes.primaryCode : rewardedEventCodes.secondaryCode;
            }
        }catch (Exception e){
            // An exception thrown by the lookup is printed and turned back into -1, so the event
            // is skipped instead of propagating to the caller.
            e.printStackTrace();
            eventCode = -1;
        }

        if (-1 == eventCode) {
            return;
        }

        // A null map is replaced so that the provider merge below has a target.
        if (params == null) {
            params = new HashMap<>();
        }

        if (paramsProvider != null) {
            // Provider entries are written into the caller's own map, so the caller sees them
            // afterward. On a shared key, the provider's value replaces the caller's.
            params.putAll(paramsProvider.getParams(thisEvent));
        }

        JSONObject addInfoJson = new JSONObject(params);
        EventRecord event = new EventRecord(eventCode, timestamp, addInfoJson);

        eventSink.log(event);
    }

    /**
     * format must not be null, because equals is called on it. OFFERWALL shares the rewarded sink
     * but has no code table of its own.
     */
    public AdEventTracker(Mediation.AdUnit format, int mode, EventParamsProvider paramsProvider) {
        this.adFormat = format;
        this.mode = mode;
        this.paramsProvider = paramsProvider;
        this.eventSink = format.equals(Mediation.AdUnit.REWARDED_VIDEO) || format.equals(Mediation.AdUnit.OFFERWALL) ? RewardedEventsManager.getInstance() : InterstitialEventsManager.getInstance();
        interstitialCodes = new HashMap<>();
        // Each pair is (primary, secondary). A -1 in a slot means that mode sends nothing for the
        // event, and equal values send the same code in either mode.
        interstitialCodes.put(AdEvent.INIT_STARTED, new EventCodes(82312, -1));
        interstitialCodes.put(AdEvent.SESSION_CAPPED, new EventCodes(-1, 2401));
        interstitialCodes.put(AdEvent.PLACEMENT_CAPPED, new EventCodes(2400, -1));
        interstitialCodes.put(AdEvent.AUCTION_REQUEST, new EventCodes(2000, -1));
        interstitialCodes.put(AdEvent.AUCTION_SUCCESS, new EventCodes(2301, -1));
        interstitialCodes.put(AdEvent.AUCTION_FAILED, new EventCodes(2300, -1));
        interstitialCodes.put(AdEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(2310, -1));
        interstitialCodes.put(AdEvent.AUCTION_RESULT_WATERFALL, new EventCodes(2311, -1));
        interstitialCodes.put(AdEvent.INIT_ENDED, new EventCodes(82313, -1));
        interstitialCodes.put(AdEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        interstitialCodes.put(AdEvent.INIT_FAILED, new EventCodes(-1, -1));
        interstitialCodes.put(AdEvent.SHOW_AD_SUCCESS, new EventCodes(-1, 2202));
        interstitialCodes.put(AdEvent.AD_OPENED, new EventCodes(-1, 2005));
        interstitialCodes.put(AdEvent.AD_CLOSED, new EventCodes(-1, 2204));
        interstitialCodes.put(AdEvent.AD_CLICKED, new EventCodes(-1, 2006));

        // Load and show events carry different codes in the two slots: LOAD_AD is sent as 2001
        // when the mode matches and as 2002 otherwise.
        interstitialCodes.put(AdEvent.LOAD_AD, new EventCodes(2001, 2002));
        interstitialCodes.put(AdEvent.LOAD_AD_SUCCESS, new EventCodes(2004, 2003));
        interstitialCodes.put(AdEvent.LOAD_AD_FAILED, new EventCodes(2110, 2200));
        interstitialCodes.put(AdEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 2213));

        interstitialCodes.put(AdEvent.SHOW_AD, new EventCodes(2100, 2201));
        interstitialCodes.put(AdEvent.SHOW_AD_SUCCESS, new EventCodes(-1, 2202));
        interstitialCodes.put(AdEvent.SHOW_AD_FAILED, new EventCodes(2111, 2203));

        interstitialCodes.put(AdEvent.AD_UNIT_CAPPED, new EventCodes(2303, -1));

        interstitialCodes.put(AdEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, new EventCodes(82010, 82010));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, new EventCodes(82011, 82011));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(82040, 82040));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(82041, 82041));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(82050, 82050));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(82051, 82051));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(82060, 82060));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(82061, 82061));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(82070, 82070));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(82071, 82071));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(82073, 82073));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(82072,82072));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, new EventCodes(88000,88000));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001,88001));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002,88002));
        interstitialCodes.put(AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(82317,-1));

        // The rewarded table has events that the interstitial one lacks, such as AD_REWARDED,
        // SHOW_AD_CHANCE and AD_AVAILABILITY_CHANGED_TRUE, and it lacks SHOW_AD_SUCCESS. An event
        // missing for the tracker's format produces no record.
        rewardedCodes = new HashMap<>();

        rewardedCodes.put(AdEvent.INIT_STARTED, new EventCodes(81312, -1));
        rewardedCodes.put(AdEvent.INIT_ENDED, new EventCodes(81313, -1));

        rewardedCodes.put(AdEvent.SESSION_CAPPED, new EventCodes(-1, 1401));
        rewardedCodes.put(AdEvent.PLACEMENT_CAPPED, new EventCodes(1400, -1));

        rewardedCodes.put(AdEvent.AUCTION_REQUEST, new EventCodes(1300, -1));
        rewardedCodes.put(AdEvent.AUCTION_SUCCESS, new EventCodes(1302, -1));
        rewardedCodes.put(AdEvent.AUCTION_FAILED, new EventCodes(1301, -1));
        rewardedCodes.put(AdEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(1310, -1));
        rewardedCodes.put(AdEvent.AUCTION_RESULT_WATERFALL, new EventCodes(1311, -1));

        rewardedCodes.put(AdEvent.INIT_SUCCESS, new EventCodes(-1, -1));
        rewardedCodes.put(AdEvent.INIT_FAILED, new EventCodes(-1, -1));

        rewardedCodes.put(AdEvent.AD_VISIBLE, new EventCodes(-1, 1206));
        rewardedCodes.put(AdEvent.AD_OPENED, new EventCodes(-1, 1005));
        rewardedCodes.put(AdEvent.AD_CLOSED, new EventCodes(-1, 1203));
        rewardedCodes.put(AdEvent.AD_STARTED, new EventCodes(-1, 1204));
        rewardedCodes.put(AdEvent.AD_ENDED, new EventCodes(-1, 1205));
        rewardedCodes.put(AdEvent.AD_CLICKED, new EventCodes(-1, 1006));
        rewardedCodes.put(AdEvent.AD_REWARDED, new EventCodes(-1, 1010));

        rewardedCodes.put(AdEvent.AD_AVAILABILITY_CHANGED_TRUE, new EventCodes(1111, 1207));
        rewardedCodes.put(AdEvent.AD_AVAILABILITY_CHANGED_FALSE, new EventCodes(1112, 1208));

        rewardedCodes.put(AdEvent.LOAD_AD, new EventCodes(1000, 1001));
        rewardedCodes.put(AdEvent.LOAD_AD_SUCCESS, new EventCodes(1003, 1002));
        rewardedCodes.put(AdEvent.LOAD_AD_FAILED, new EventCodes(1220, 1200));
        rewardedCodes.put(AdEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(-1, 1212));
        rewardedCodes.put(AdEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 1213));

        rewardedCodes.put(AdEvent.SHOW_AD, new EventCodes(1100, 1201));
        rewardedCodes.put(AdEvent.SHOW_AD_CHANCE, new EventCodes(-1, 1209));
        rewardedCodes.put(AdEvent.SHOW_AD_FAILED, new EventCodes(1113, 1202));

        rewardedCodes.put(AdEvent.AD_UNIT_CAPPED, new EventCodes(1303, -1));

        rewardedCodes.put(AdEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, new EventCodes(81010, 81010));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, new EventCodes(81011, 81011));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(81040, 81040));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(81041, 81041));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(81050, 81050));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(81051, 81051));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(81060, 81060));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(81061, 81061));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(81070, 81070));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(81071, 81071));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(81073, 81073));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_LOAD_FAILED, new EventCodes(81001, 81001));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(81072, 81072));
        // These two pairs hold the same codes as in the interstitial table, so the code alone does
        // not tell the format apart for these events.
        rewardedCodes.put(AdEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, new EventCodes(88000,88000));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001,88001));
        rewardedCodes.put(AdEvent.TROUBLESHOOTING_WATERFALL_OVERHEAD, new EventCodes(81318,81318));
        rewardedCodes.put(AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(81317,-1));
        // The reporters are built last, so the tables and the sink are already set when each one
        // is handed this tracker.
        generalReporter = new GeneralReporter(this);
        sessionReporter = new SessionReporter(this);
        auctionReporter = new AuctionReporter(this);
        showFailureReporter = new ShowFailureReporter(this);
        troubleshootReporter = new TroubleshootReporter(this);
    }

    // Pair of event codes; which one is sent depends on the integration mode.
    public final class EventCodes{
        /**
         * Sent when Modes.matches(1, mode) is true; -1 means the event is dropped in that mode.
         */
        public int primaryCode;
        /**
         * Sent when the mode does not match; -1 means the event is dropped.
         */
        public int secondaryCode;

        public EventCodes(int primary, int secondary) {
            primaryCode = primary;
            secondaryCode = secondary;
        }
    }
}

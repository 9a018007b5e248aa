/*
 * Combines an ad SDK entry point with unrelated static utilities. initSdk creates the shared
 * publisherAgent at most once under the class lock, and may first start an event tracker from the
 * settings config. loadAd and attachActivity call checkInitialized and so require that agent,
 * while isAdAvailable returns false without it. Other static methods build SdkError values with
 * fixed codes, convert colors, search sorted primitive arrays, size arrays and format objects. The
 * instance methods implement callback interfaces, mostly as no-ops or fixed returns, plus card
 * methods that read and write a RoundRectBackground through a CardViewDelegate.
 */
package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import cardview.CardViewDelegate;

import measurement.MeasurementSession;

import construct.InstanceFactory;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.unity3d.ads.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import dispatch.SelfDescribingContinuation;

import widget.ViewAttachListener;

import org.json.JSONObject;

import color.ColorMath;

import http.UrlDataStore;
import http.WebUrl;

import collections.EmptyItemList;

public class AdSdkHelper implements cardview.CardImpl, InstanceFactory, Continuation, ViewAttachListener, UrlDataStore {
    public static listeners.SdkListener sdkListener;
    /**
     * Null until initSdk creates it; checkInitialized tests this field, and nothing in this class
     * sets it back to null.
     */
    public static PublisherAgent publisherAgent;
    public static AdSdkHelper current;
    /**
     * Attribute id arrays for styled attribute lookups; an attribute's position in its array is
     * its index when the styled values are read.
     */
    public static final int[] coordinatorLayoutAttrs = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] coordinatorLayoutParamsAttrs = {android.R.attr.layout_gravity, R.attr.layout_anchor,
            R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge, R.attr.layout_keyline};
    /**
     * Row-major 3x3 matrix from XYZ to the CAM16 cone space; cam16RgbToXyz below is its inverse.
     */
    public static final float[][] xyzToCam16Rgb = {{0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F}, {-0.002079F, 0.048952F, 0.953127F}};
    public static final float[][] cam16RgbToXyz = {{1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F}, {-0.0158415F, -0.03412294F, 1.0499644F}};
    /**
     * XYZ of the D65 white, scaled so that Y is 100; lstarToColor multiplies its x, y and z
     * factors by these three values.
     */
    public static final float[] whitePoint = {95.047F, 100.0F, 108.883F};
    /**
     * Linear sRGB to XYZ; the middle row holds the luminance weights 0.2126, 0.7152 and 0.0722.
     */
    public static final float[][] srgbToXyz = {{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}};
    public static final int[] spinKitAttrs = {com.givefastlink.com.R.attr.SpinKit_Color,
            com.givefastlink.com.R.attr.SpinKit_Style};
    public static final int[] recyclerViewAttrs = {android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, com.givefastlink.com.R.attr.fastScrollEnabled,
            com.givefastlink.com.R.attr.fastScrollHorizontalThumbDrawable,
            com.givefastlink.com.R.attr.fastScrollHorizontalTrackDrawable,
            com.givefastlink.com.R.attr.fastScrollVerticalThumbDrawable,
            com.givefastlink.com.R.attr.fastScrollVerticalTrackDrawable, com.givefastlink.com.R.attr.layoutManager,
            com.givefastlink.com.R.attr.reverseLayout, com.givefastlink.com.R.attr.spanCount,
            com.givefastlink.com.R.attr.stackFromEnd};
    /**
     * Lowercase digits that byteToHex indexes by nibble value, 0 to 15.
     */
    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * instance and defaultInstance are two distinct objects, so an identity comparison between
     * them is false.
     */
    public static final AdSdkHelper instance = new AdSdkHelper();
    public static final symbols.Marker removedTask = new symbols.Marker("REMOVED_TASK", 3);
    public static final symbols.Marker closedEmpty = new symbols.Marker("CLOSED_EMPTY", 3);
    /**
     * Zero-length arrays can be shared because they hold no element that could be changed.
     */
    public static final int[] emptyInts = new int[0];
    public static final long[] emptyLongs = new long[0];
    public static final Object[] emptyObjects = new Object[0];
    public static final widget.ViewDefaults viewDefaults = new widget.ViewDefaults();
    public static final AdSdkHelper defaultInstance = new AdSdkHelper();

    public AdSdkHelper() {
    }

    public AdSdkHelper(widget.ViewHost host) {
    }

    public static void initSdk(Context context, String applicationKey, String userId, Map params) {
        synchronized (AdSdkHelper.class) {
            // An empty or null key only logs an error and returns, so no agent is created.
            if (!TextUtils.isEmpty(applicationKey)) {
                // A repeat call after a successful init does nothing, and its params, key and
                // context are ignored.
                if (publisherAgent == null) {
                    settings.SdkSettings.params = params;
                    JSONObject config = settings.SdkSettings.getConfig();
                    // Every exception raised while building the tracker is logged and swallowed,
                    // so the agent below is still created.
                    try {
                        JSONObject eventsConfig = config.optJSONObject("events");
                        if (eventsConfig != null) {
                            eventconfig.TrackerConfig.Builder builder =
                                    new eventconfig.TrackerConfig.Builder(eventsConfig.optString("endpoint"));
                            builder.method = "GET";
                            builder.enabled = eventsConfig.optBoolean("enabled");
                            builder.formatter = new support.RuntimeSupport();
                            ArrayList list = new ArrayList<>();
                            list.add(new Pair("Content-Type", "application/json"));
                            list.add(new Pair("charset", "utf-8"));
                            // Every tracker request carries these two fixed headers, a JSON
                            // content type and a UTF-8 charset.
                            builder.headers.addAll(list);
                            eventconfig.TrackerConfig trackerConfig = new eventconfig.TrackerConfig(builder);
                            // A missing "enabled" key reads as false through optBoolean, and in
                            // that case the tracker is not started.
                            if (trackerConfig.enabled) {
                                tracker.TrackerSession.Builder sessionBuilder = new tracker.TrackerSession.Builder();
                                // The session id is optional; a value that is not a String throws
                                // ClassCastException here, which the catch below logs.
                                if (params != null && params.containsKey("sessionid")) {
                                    sessionBuilder.sessionId = (String) params.get("sessionid");
                                }
                                sessionBuilder.context = context;
                                sessionBuilder.userId = userId;
                                sessionBuilder.appKey = applicationKey;
                                tracker.EventTracker.init(trackerConfig,
                                        new tracker.TrackerSession(sessionBuilder, (byte) 0));
                            }
                        }
                    } catch (Exception e) {
                        support.RuntimeSupport.logError("IronSourceNetwork",
                                "Failed to init event tracker: " + e.getMessage());
                    }
                    // This call sits outside the try, so an exception from create propagates to
                    // the caller and leaves publisherAgent null.
                    publisherAgent = publisher.AdsPublisherAgent.create(applicationKey, userId, context);
                }
                return;
            }
            support.RuntimeSupport.logError("IronSourceNetwork", "applicationKey is NULL");
        }
    }

    /**
     * Unlike loadAd, this returns false before init instead of throwing. It looks up the
     * Interstitial kind only, so an instance of another kind gives false.
     */
    public static synchronized boolean isAdAvailable(AdInstance adInstance) {
        PublisherAgent agent = publisherAgent;
        if (agent == null) {
            return false;
        }
        publisher.AdsPublisherAgent adsAgent = (publisher.AdsPublisherAgent) agent;
        support.RuntimeSupport.logInfo("IronSourceAdsPublisherAgent", "isAdAvailable " + adInstance.instanceId);
        adunits.AdUnitState state = adsAgent.adUnits.find(adunits.AdUnit.Kind.Interstitial, adInstance.instanceId);
        return state != null && state.available;
    }

    public static synchronized void loadAd(Activity activity, AdInstance adInstance, Map params) {
        // Throws before the cast, so a missing agent raises "Call initSDK first" rather than a
        // bare NullPointerException.
        checkInitialized();
        ((publisher.AdsPublisherAgent) publisherAgent).loadAd(activity, adInstance, params);
    }

    public static synchronized void setSdkListener(listeners.SdkListener listener) {
        sdkListener = listener;
    }

    /**
     * Each key gets the "metadata_" prefix, so {"age": 30} is stored as "metadata_age" with value
     * 30. A null object throws NullPointerException.
     */
    public static synchronized void setMetadata(JSONObject object) {
        metadata.MetadataStore store = metadata.MetadataStore.getInstance();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            store.put("metadata_" + key, object.opt(key));
        }
    }

    public static synchronized void attachActivity(Activity activity, Map params) {
        checkInitialized();
        publisher.AdsPublisherAgent agent = (publisher.AdsPublisherAgent) publisherAgent;
        // A null activity skips the attach, but the params task is still queued.
        if (activity != null) {
            agent.activityTracker.attach(activity);
        }
        control.ControllerManager manager = agent.controllerManager;
        publisher.ActivityParamsTask task = new publisher.ActivityParamsTask(agent, params);
        // The params are applied on the controller's task queue, not on this thread.
        manager.taskQueue.submit(task);
    }

    /**
     * Uses the same class lock as initSdk, so it cannot see an agent that is only partly created.
     */
    public static synchronized void checkInitialized() {

        if (publisherAgent == null) {
            throw new NullPointerException("Call initSDK first");
        }
    }

    public static void checkSessionNotFinished(MeasurementSession session) {
        if (session.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    public static void checkNativeImpressionOwner(MeasurementSession session) {
        measurement.SessionConfiguration configuration = session.configuration;
        if (measurement.EventOwner.NATIVE != configuration.impressionOwner) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }

    /**
     * Error codes in this group: 616 banner size, 508 adapter init, 506 invalid init value, 509
     * show failures and 510 load or unknown failures.
     */
    public static errors.SdkError bannerSizeError(String bannerSize) {
        return new errors.SdkError(616, strings.StringConcat.concat(bannerSize, " unsupported banner size"));
    }

    public static errors.SdkError initError(String error, String adapterName) {
        String message;

        // With an empty error, "X" gives "X init failed due to an unknown error"; with error
        // "timeout" it gives "X - timeout".
        if (TextUtils.isEmpty(error)) {
            message = strings.StringConcat.concat(adapterName, " init failed due to an unknown error");
        } else {
            message = strings.StringConcat.concat(adapterName, " - ", error);
        }
        return new errors.SdkError(508, message);
    }

    /**
     * Example: ("appKey", "abc", "too short") gives "Init Fail - appKey value abc is not valid -
     * too short"; an empty reason drops the last part.
     */
    public static errors.SdkError initFailError(String key, String value, String reason) {
        StringBuilder sb = new StringBuilder("Init Fail - ");

        sb.append(key);
        sb.append(" value ");
        sb.append(value);
        sb.append(" is not valid");
        sb.append(!TextUtils.isEmpty(reason) ? strings.StringConcat.concat(" - ", reason) : "");
        return new errors.SdkError(506, sb.toString());
    }

    public static errors.SdkError showFailError(String adUnit, String error) {
        return new errors.SdkError(509, strings.StringConcat.concat(adUnit, " Show Fail - ", error));
    }

    public static errors.SdkError loadFailError(String error) {
        String message;

        if (TextUtils.isEmpty(error)) {
            message = "Load failed due to an unknown error";
        } else {
            message = strings.StringConcat.concat("Load failed - ", error);
        }
        return new errors.SdkError(510, message);
    }

    /**
     * Produces the same text and code as showFailError(adUnit, "No ads to show").
     */
    public static errors.SdkError noAdsToShowError(String adUnit) {
        return new errors.SdkError(509, strings.StringConcat.concat(adUnit, " Show Fail - No ads to show"));
    }

    /**
     * Shares code 510 with loadFailError, and an empty message is replaced by a generic one.
     */
    public static errors.SdkError unknownError(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "An error occurred";
        }
        return new errors.SdkError(510, message);
    }

    @Override
    public List getUrlHeaders(WebUrl url) {
        support.RuntimeSupport.requireParam(url, "url");
        return EmptyItemList.INSTANCE;
    }

    @Override
    public void onUrlsChanged(WebUrl url, List list) {
    }

    @Override
    public Object construct() {
        return new LinkedHashSet<>();
    }

    @Override
    public void onViewAttached(View view) {
    }

    @Override
    public void onViewDetached(View view) {
    }

    /**
     * Writes for example "Foo{1b6d3586". Anonymous classes have an empty simple name, so
     * "a.b.Outer$1" falls back to the text after the last dot, "Outer$1".
     */
    public static void appendIdentity(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        Class<?> cls = obj.getClass();
        String simpleName = cls.getSimpleName();
        if (simpleName.length() <= 0) {
            String name = cls.getName();
            int lastDot = name.lastIndexOf('.');
            simpleName = lastDot > 0 ? name.substring(lastDot + 1) : name;
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The view itself is never matched: each child's findViewById searches that child and its
     * descendants, and the first hit in child order wins. A view that is not a ViewGroup gives
     * null.
     */
    public static View findViewInChildren(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Accepts both letter cases, so 'b' and 'B' both give 11; any other character throws.
     */
    public static final int hexDigitValue(char c) {
        if ('0' <= c && c <= '9') {
            return c - '0';
        }
        if ('a' <= c && c <= 'f') {
            return c - 'a' + 10;
        }
        if ('A' <= c && c <= 'F') {
            return c - 'A' + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /** Alternates the characters of both strings; the first may be at most one character longer. */
    public static String interleave(String first, String second) {
        // Example: "ace" and "bd" give "abcde". "ab" and "abc" throw because the second string is
        // longer.
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            sb.append(first.charAt(i));
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Values under 1 are clamped to black and values over 99 to white. For 50: fy = 66/116 ≈ 0.569
     * and its cube ≈ 0.1842, so x, y and z all equal 0.1842, giving XYZ ≈ (17.51, 18.42, 20.06), a
     * neutral gray.
     */
    public static int lstarToColor(float lstar) {
        if (lstar < 1.0f) {
            return Color.BLACK;
        }
        if (lstar > 99.0f) {
            return Color.WHITE;
        }
        float fy = (lstar + 16.0f) / 116.0f;
        float y = lstar > 8.0f ? fy * fy * fy : lstar / 903.2963f;
        float cube = fy * fy * fy;
        boolean aboveEpsilon = cube > 0.008856452f;
        // x and z come from the same cube as y, so every result is a neutral gray scaled by the
        // white point.
        float x = aboveEpsilon ? cube : (fy * 116.0f - 16.0f) / 903.2963f;
        float z = aboveEpsilon ? cube : (fy * 116.0f - 16.0f) / 903.2963f;
        return ColorMath.argbFromXyz(whitePoint[0] * x, whitePoint[1] * y, whitePoint[2] * z);
    }

    /**
     * Reverses the sRGB transfer curve on a 0..255 channel and scales to 0..100: 255 gives 100 and
     * 128 gives about 21.6; inputs at or below 0.04045 after normalizing use the linear segment.
     */
    public static float srgbChannelToLinear(int component) {
        float normalized = component / 255.0f;
        return (normalized <= 0.04045f ? normalized / 12.92f : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f)) * 100.0f;
    }

    /**
     * For lstar > 8 this returns ((lstar + 16) / 116)^3 * 100, so 50 gives about 18.4.
     */
    public static float yToLstar(float lstar) {
        return (lstar > 8.0f ? (float) Math.pow((lstar + 16.0d) / 116.0d, 3.0d) : lstar / 903.2963f) * 100.0f;
    }

    /**
     * Only the first size entries are searched, and they must be sorted ascending. A miss returns
     * ~insertionPoint: searching 25 in [10, 20, 30] gives -3.
     */
    public static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift gives the midpoint even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else {
                // Reached only when midValue is not less than value, so this test means equality.
                if (midValue <= value) {
                    return mid;
                }
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    /**
     * Returns the smallest (2^k - 12) with k from 4 up that is at least minSize, for example 30
     * gives 52. Larger inputs come back unchanged.
     */
    public static int idealArraySize(int minSize) {
        // The candidates are 4, 20, 52, 116 and so on, up to 2^31 - 12, where 1 << 31 wraps
        // negative.
        for (int shift = 4; shift < 32; shift++) {
            int size = (1 << shift) - 12;
            if (minSize <= size) {
                return size;
            }
        }
        return minSize;
    }

    /**
     * Works in bytes: a count of 10 becomes 40 bytes, rounds up to 52 and returns 13 ints.
     */
    public static int idealIntArraySize(int count) {
        return idealArraySize(count * 4) / 4;
    }

    /**
     * A count of 10 becomes 80 bytes, rounds up to 116 and returns 14 longs (116/8 truncated).
     */
    public static int idealLongArraySize(int count) {
        return idealArraySize(count * 8) / 8;
    }

    /**
     * Two nulls compare equal through ==; a null a with a non-null b gives false.
     */
    public static boolean equalsNullable(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * The message is cast to String first, so a message of any other type throws
     * ClassCastException.
     */
    public static Object requireNonNullWithMessage(Object value, Object message) {
        Objects.requireNonNull(value, (String) message);
        return value;
    }

    public static final void appendWithFormatter(Appendable appendable, Object obj, functions.Transform transform)
            throws IOException {
        CharSequence text;
        // A transform takes precedence and its result must be a CharSequence. Without one, a
        // Character uses the char overload, a CharSequence or null is appended as is (null becomes
        // "null" under the Appendable contract), and anything else goes through String.valueOf.
        if (transform != null) {
            text = (CharSequence) transform.apply(obj);
        } else {
            if (obj == null || obj instanceof CharSequence) {
                text = (CharSequence) obj;
            } else {
                if (!(obj instanceof Character)) {
                    appendable.append(String.valueOf(obj));
                    return;
                }
                appendable.append(((Character) obj).charValue());
                return;
            }
        }
        appendable.append(text);
    }

    /**
     * Wraps the throwable in a Failure result; safeToString relies on this to detect a toString
     * that threw.
     */
    public static final Object wrapError(Throwable exception) {
        support.RuntimeSupport.requireParam(exception, "exception");
        return new outcome.Outcome.Failure(exception);
    }

    /**
     * The intercepted form is cached on the StepImpl, so its interceptor is asked at most once per
     * instance. With no interceptor, or a null result, the impl itself is cached. Any other
     * continuation type is returned unchanged.
     */
    public static final coroutines.CoroutineStep interceptContinuation(coroutines.CoroutineStep continuation) {
        support.RuntimeSupport.requireParam(continuation, "$this$intercepted");
        steps.StepImpl impl = continuation instanceof steps.StepImpl ? (steps.StepImpl) continuation : null;
        if (impl == null) {
            return continuation;
        }
        coroutines.CoroutineStep intercepted = impl.intercepted;
        if (intercepted == null) {
            coroutines.StepContext stepContext = impl.context;
            support.RuntimeSupport.requireValue(stepContext);
            coroutines.StepInterceptor interceptor = stepContext.get(coroutines.StepInterceptor.Key.INSTANCE);
            if (interceptor != null) {
                intercepted = interceptor.intercept(impl);
            }
            if (intercepted == null) {
                intercepted = impl;
            }
            impl.intercepted = intercepted;
        }
        return intercepted;
    }

    public static final String byteToHex(byte b) {
        // Masking with 15 after the shift drops sign extension, so byte -1 gives "ff" and 10 gives
        // "0a".
        return new String(new char[]{hexDigits[(b >> 4) & 15], hexDigits[b & 15]});
    }

    public static final String identityHexString(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static void startAnimators(anim.AnimatedItem... animations) {
        for (anim.AnimatedItem animation : animations) {
            animation.start();
        }
    }

    public static void stopAnimators(anim.AnimatedItem... animations) {
        for (anim.AnimatedItem animation : animations) {
            animation.stop();
        }
    }

    /**
     * Same search as binarySearchLongs but for ints: only the first size entries, sorted
     * ascending, and a miss returns ~insertionPoint.
     */
    public static int binarySearchInts(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative if either one is. Comparing size - offset avoids
        // overflowing offset + byteCount. Example: size 10, offset 4, byteCount 7 gives 6 < 7 and
        // throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Stops at the first running item; an empty argument list gives false.
     */
    public static boolean isAnyRunning(anim.AnimatedItem... animations) {
        for (anim.AnimatedItem animation : animations) {
            if (animation.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares byteCount bytes from a at aOffset and from b at bOffset. A count of zero or less
     * returns true.
     */
    public static final boolean regionMatches(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        support.RuntimeSupport.requireParam(a, "a");
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The concatenation calls the continuation's own toString, which may throw. In that case the
     * result is a Failure, and the class name with the identity hash is used instead.
     */
    public static final String safeToString(coroutines.CoroutineStep continuation) {
        if (continuation instanceof SelfDescribingContinuation) {
            return continuation.toString();
        }
        Object description;
        try {
            description = continuation + "@" + identityHexString(continuation);
        } catch (Throwable e) {
            description = wrapError(e);
        }
        // The String cast happens only when errorOf finds no error, that is when description is
        // the concatenated String.
        return (String) (outcome.Outcome.errorOf(description) == null ? description
                : continuation.getClass().getName() + "@" + identityHexString(continuation));
    }

    public static final String simpleClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    @Override
    public Object then(Task task) {
        return 403;
    }

    /**
     * The delegate must be a CardViewDelegate whose cardBackground is a RoundRectBackground;
     * otherwise the casts throw ClassCastException.
     */
    public cardview.RoundRectBackground getCardState(cardview.CardDelegate delegate) {
        return (cardview.RoundRectBackground) ((CardViewDelegate) delegate).cardBackground;
    }

    public float getRadius(cardview.CardDelegate delegate) {
        return getCardState(delegate).radius;
    }

    public void setRadius(cardview.CardDelegate delegate, float radius) {
        cardview.RoundRectBackground cardState = getCardState(delegate);
        CardViewDelegate cardDelegate = (CardViewDelegate) delegate;
        boolean useCompatPadding = cardDelegate.cardView.getUseCompatPadding();
        boolean cornerOverlap = cardDelegate.getPreventCornerOverlap();
        // Bounds are updated and the drawable invalidated only when the stored value or one of the
        // two inset flags changes, so repeat calls with the same radius skip the redraw.
        if (radius != cardState.padding || cardState.insetForPadding != useCompatPadding
                || cardState.insetForRadius != cornerOverlap) {
            // The new radius is stored in the padding field, and getCornerRadius reads it back
            // from there.
            cardState.padding = radius;
            cardState.insetForPadding = useCompatPadding;
            cardState.insetForRadius = cornerOverlap;
            cardState.updateBounds(null);
            cardState.invalidateSelf();
        }
        // Without compat padding the shadow padding is cleared to zero; with it, the horizontal
        // and vertical amounts are rounded up so the shadow is never clipped by truncation.
        if (!cardDelegate.cardView.getUseCompatPadding()) {
            cardDelegate.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float padding = getCardState(delegate).padding;
        float cornerRadius = getCardState(delegate).radius;
        int horizontalPadding = (int) Math.ceil(cardview.ShadowPadding.horizontal(padding, cornerRadius, cardDelegate.getPreventCornerOverlap()));
        int verticalPadding = (int) Math.ceil(cardview.ShadowPadding.vertical(padding, cornerRadius, cardDelegate.getPreventCornerOverlap()));
        cardDelegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public float getCornerRadius(cardview.CardDelegate delegate) {
        return getCardState(delegate).padding;
    }
}

/*
 * Pins the behaviour of AdSdkHelper's static helpers and of one helper instance under Robolectric,
 * so that Android views, colours and CardView run on the JVM. Each test covers one family: colour
 * conversion, hex, sorted-array search and sizing, string building, argument checks, view search,
 * animation batches, continuation interception and naming, card shadow padding, and the instance's
 * interface methods. The expected values here serve as the contract, so changing a helper means
 * updating these numbers along with it.
 */
package ads.bridge;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anim.AnimatedItem;
import cardview.CardViewDelegate;
import cardview.RoundRectBackground;
import coroutines.CoroutineStep;
import coroutines.StepInterceptor;
import dispatch.SelfDescribingContinuation;
import http.WebUrl;
import outcome.Outcome;
import steps.StepImpl;

/** The static helpers and the interface methods of an AdSdkHelper instance. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void colour() {
        // L* 50 maps to the mid grey 0x77 in each channel, and values near 0 and 100 already give
        // pure black and pure white.
        assertEquals(0xFF777777, AdSdkHelper.lstarToColor(50));
        assertEquals(0xFF000000, AdSdkHelper.lstarToColor(0.5f));
        assertEquals(0xFFFFFFFF, AdSdkHelper.lstarToColor(99.5f));
        // Channel 255 gives 100, so the linear values use the 0–100 scale; 10 is about 0.0392 in
        // 0–1 terms, below 0.04045, so it takes the linear segment: 0.0392 / 12.92 × 100 ≈ 0.30.
        assertEquals(100f, AdSdkHelper.srgbChannelToLinear(255), 1e-3);
        assertEquals(0.30f, AdSdkHelper.srgbChannelToLinear(10), 0.01);
        // Input 50 gives 18.4 and input 5 gives the linear value 100 × 5 / 903.2963 ≈ 0.55, which
        // is the CIE curve that takes L* back to Y.
        assertEquals(18.4f, AdSdkHelper.yToLstar(50), 0.1);
        assertEquals(100f * 5 / 903.2963f, AdSdkHelper.yToLstar(5), 1e-4);
    }

    @Test
    public void hex() {
        // Both letter cases are accepted, so 'A' and 'f' give 10 and 15; a character outside the
        // hex digits, such as 'g', is rejected.
        assertEquals(10, AdSdkHelper.hexDigitValue('A'));
        assertEquals(15, AdSdkHelper.hexDigitValue('f'));
        assertEquals(7, AdSdkHelper.hexDigitValue('7'));
        assertThrows(IllegalArgumentException.class, () -> AdSdkHelper.hexDigitValue('g'));
        // Bytes print as two lowercase digits of their unsigned value: -1 becomes ff, and 10 keeps
        // its leading zero as 0a.
        assertEquals("ff", AdSdkHelper.byteToHex((byte) -1));
        assertEquals("0a", AdSdkHelper.byteToHex((byte) 10));
        Object obj = new Object();
        // Uses the identity hash, not hashCode, in hex.
        assertEquals(Integer.toHexString(System.identityHashCode(obj)), AdSdkHelper.identityHexString(obj));
    }

    @Test
    public void sortedArrays() {
        // Only the first 3 entries are searched, so the trailing 5 falls outside the range even
        // though it is in the array.
        int[] ints = {10, 20, 30, 5};
        assertEquals(1, AdSdkHelper.binarySearchInts(ints, 3, 20));
        // A miss returns -(insertion point) - 1: 25 belongs at index 2, giving -3, and 5 belongs
        // at 0, giving -1.
        assertEquals(-3, AdSdkHelper.binarySearchInts(ints, 3, 25));
        assertEquals(-1, AdSdkHelper.binarySearchInts(ints, 3, 5));
        assertEquals(2, AdSdkHelper.binarySearchLongs(new long[] {10, 20, 30}, 3, 30));
        assertEquals(-3, AdSdkHelper.binarySearchLongs(new long[] {10, 20, 30}, 3, 25));
        // These results fit rounding a byte count up to a power of two minus 12: 30 becomes 52, 5
        // ints are 20 bytes and stay 20, and 3 longs are 24 bytes, which become 52, or 6 longs. A
        // size no step can hold comes back unchanged.
        assertEquals(52, AdSdkHelper.idealArraySize(30));
        assertEquals(Integer.MAX_VALUE, AdSdkHelper.idealArraySize(Integer.MAX_VALUE));
        assertEquals(5, AdSdkHelper.idealIntArraySize(5));
        assertEquals(6, AdSdkHelper.idealLongArraySize(3));
    }

    @Test
    public void text() throws Exception {
        // Characters alternate starting with the first string, which must be the same length as
        // the second or exactly one longer; any other pair of lengths throws.
        assertEquals("adbec", AdSdkHelper.interleave("abc", "de"));
        assertEquals("ab", AdSdkHelper.interleave("a", "b"));
        assertThrows(IllegalArgumentException.class, () -> AdSdkHelper.interleave("a", "bc"));
        assertThrows(IllegalArgumentException.class, () -> AdSdkHelper.interleave("abc", "d"));

        StringBuilder sb = new StringBuilder();
        // null appends the word null; an object appends its class name without the package, then a
        // brace, then its identity hex.
        AdSdkHelper.appendIdentity(null, sb);
        Object anonymous = new Object() { };
        AdSdkHelper.appendIdentity(anonymous, sb.append(' '));
        assertEquals("null HelpersTest$1{" + AdSdkHelper.identityHexString(anonymous), sb.toString());

        sb.setLength(0);
        // The formatter is used when one is given; without one, null, a char and a double are
        // appended as plain text, so the four calls build <1>nullc2.5.
        AdSdkHelper.appendWithFormatter(sb, 1, value -> "<" + value + ">");
        AdSdkHelper.appendWithFormatter(sb, null, null);
        AdSdkHelper.appendWithFormatter(sb, 'c', null);
        AdSdkHelper.appendWithFormatter(sb, 2.5, null);
        assertEquals("<1>nullc2.5", sb.toString());
        assertEquals("HelpersTest", AdSdkHelper.simpleClassName(this));
    }

    @Test
    public void checks() {
        // checkNotNull throws IllegalArgumentException and requireNonNullWithMessage throws
        // NullPointerException; both keep the given message unchanged, and the latter returns its
        // argument when it is non-null.
        assertEquals("msg", assertThrows(IllegalArgumentException.class,
                () -> AdSdkHelper.checkNotNull(null, "msg")).getMessage());
        AdSdkHelper.checkNotNull("x", "msg");
        assertEquals("x", AdSdkHelper.requireNonNullWithMessage("x", "msg"));
        assertEquals("msg", assertThrows(NullPointerException.class,
                () -> AdSdkHelper.requireNonNullWithMessage(null, "msg")).getMessage());
        // Compares with equals, so two distinct String objects with the same text are equal, and
        // null equals only null.
        assertTrue(AdSdkHelper.equalsNullable(null, null));
        assertFalse(AdSdkHelper.equalsNullable(null, "a"));
        assertTrue(AdSdkHelper.equalsNullable(new String("a"), "a"));
        // Offset 8 with count 2 ends exactly at length 10 and passes; count 3 runs past the end,
        // and a negative offset or one beyond the length throws even when the count is 0.
        AdSdkHelper.checkOffsetAndCount(10, 8, 2);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AdSdkHelper.checkOffsetAndCount(10, 8, 3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AdSdkHelper.checkOffsetAndCount(10, -1, 1));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AdSdkHelper.checkOffsetAndCount(10, 11, 0));
        byte[] a = {1, 2, 3};
        byte[] b = {9, 2, 3};
        // Compares count bytes starting at each offset: a[1..2] and b[1..2] are both 2, 3, the
        // first bytes differ, and a zero count matches.
        assertTrue(AdSdkHelper.regionMatches(a, 1, b, 1, 2));
        assertFalse(AdSdkHelper.regionMatches(a, 0, b, 0, 2));
        assertTrue(AdSdkHelper.regionMatches(a, 0, b, 0, 0));
    }

    @Test
    public void viewSearch() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout middle = new FrameLayout(root.getContext());
        View leaf = new View(root.getContext());
        root.setId(1);
        leaf.setId(2);
        middle.addView(leaf);
        root.addView(middle);
        // The search reaches the grandchild but does not test the root itself, so the root's id 1
        // is not found, and a plain View has no children to search.
        assertSame(leaf, AdSdkHelper.findViewInChildren(root, 2));
        assertNull(AdSdkHelper.findViewInChildren(root, 1));
        assertNull(AdSdkHelper.findViewInChildren(leaf, 2));
    }

    private static class Item implements AnimatedItem {
        boolean running;

        public void start() {
            running = true;
        }

        public void stop() {
            running = false;
        }

        public boolean isRunning() {
            return running;
        }
    }

    @Test
    public void animations() {
        Item first = new Item();
        Item second = new Item();
        // The helpers take varargs, and isAnyRunning stays true while either item runs, as the
        // state after stopping only the first shows.
        assertFalse(AdSdkHelper.isAnyRunning(first, second));
        AdSdkHelper.startAnimators(first, second);
        assertTrue(first.running && second.running);
        AdSdkHelper.stopAnimators(first);
        assertTrue(AdSdkHelper.isAnyRunning(first, second));
        AdSdkHelper.stopAnimators(second);
        assertFalse(AdSdkHelper.isAnyRunning(first, second));
    }

    @Test
    public void continuations() {
        IllegalStateException error = new IllegalStateException();
        // The wrapped value must let Outcome.errorOf recover the very same throwable instance.
        assertSame(error, Outcome.errorOf(AdSdkHelper.wrapError(error)));

        int[] asked = {0};
        CoroutineStep wrapped = new CoroutineStep() { };
        // The context gives an interceptor only for the Key singleton and counts each intercept
        // call.
        StepImpl step = new StepImpl(key -> key == StepInterceptor.Key.INSTANCE ? new StepInterceptor() {
            public CoroutineStep intercept(CoroutineStep s) {
                asked[0]++;
                return wrapped;
            }
        } : null);
        assertSame(wrapped, AdSdkHelper.interceptContinuation(step));
        // The second call returns the same wrapper without asking the interceptor again, so the
        // first result is kept for later calls.
        assertSame(wrapped, AdSdkHelper.interceptContinuation(step));
        assertEquals(1, asked[0]);
        StepImpl plain = new StepImpl(key -> null);
        // With no interceptor a step comes back as itself, and a step that is not a StepImpl is
        // returned unchanged.
        assertSame(plain, AdSdkHelper.interceptContinuation(plain));
        assertSame(wrapped, AdSdkHelper.interceptContinuation(wrapped));

        SelfDescribingContinuation self = new SelfDescribingContinuation() {
            public String toString() {
                return "self";
            }
        };
        // A SelfDescribingContinuation's own toString is used as is; any other step has @ and its
        // identity hex appended to its normal text, and when toString throws, its class name takes
        // the place of that text.
        assertEquals("self", AdSdkHelper.safeToString(self));
        CoroutineStep failing = new CoroutineStep() {
            public String toString() {
                throw new RuntimeException();
            }
        };
        String hash = AdSdkHelper.identityHexString(failing);
        assertEquals(failing.getClass().getName() + "@" + hash, AdSdkHelper.safeToString(failing));
        assertEquals(plain + "@" + AdSdkHelper.identityHexString(plain), AdSdkHelper.safeToString(plain));
    }

    @Test
    public void cardShadow() {
        CardView card = new CardView(RuntimeEnvironment.getApplication());
        CardViewDelegate delegate = new CardViewDelegate(card, new RoundRectBackground(Color.WHITE, 4f));
        // The flags are read when setRadius runs, which is why each flag change below is followed
        // by another setRadius call.
        card.setUseCompatPadding(true);
        AdSdkHelper.instance.setRadius(delegate, 10f);
        // The 10 passed to setRadius is what getCornerRadius reports, while getRadius still gives
        // the background's 4.
        assertEquals(10f, AdSdkHelper.instance.getCornerRadius(delegate), 0);
        assertEquals(4f, AdSdkHelper.instance.getRadius(delegate), 0);
        // 10 + (1 - cos 45°) * 4 and 15 + (1 - cos 45°) * 4, rounded up.
        assertEquals(new Rect(12, 17, 12, 17), delegate.shadowPadding);

        // Turning off corner overlap prevention drops the (1 - cos 45°) part, leaving the bare 10
        // and 15.
        card.setPreventCornerOverlap(false);
        AdSdkHelper.instance.setRadius(delegate, 10f);
        assertEquals(new Rect(10, 15, 10, 15), delegate.shadowPadding);

        // Without compat padding no shadow padding is kept, so all four sides return to 0.
        card.setUseCompatPadding(false);
        AdSdkHelper.instance.setRadius(delegate, 10f);
        assertEquals(new Rect(), delegate.shadowPadding);
    }

    @Test
    public void interfaceMethods() throws Exception {
        AdSdkHelper helper = new AdSdkHelper();
        // A fresh helper gives an empty header list for any URL and rejects a null URL with a
        // message that names url.
        assertTrue(helper.getUrlHeaders(new WebUrl("http://localhost/")).isEmpty());
        assertTrue(assertThrows(NullPointerException.class, () -> helper.getUrlHeaders(null)).getMessage()
                .contains("url"));
        // onUrlsChanged accepts a null list without throwing.
        helper.onUrlsChanged(new WebUrl("http://localhost/"), null);
        // construct gives a new empty LinkedHashSet on each call.
        Object set = helper.construct();
        assertTrue(set instanceof LinkedHashSet && ((LinkedHashSet<?>) set).isEmpty());
        assertNotSame(set, helper.construct());
        // then returns 403 for this already completed task.
        assertEquals(403, helper.then(Tasks.forResult("done")));
        View view = new View(RuntimeEnvironment.getApplication());
        // Attach and detach only have to not throw.
        helper.onViewAttached(view);
        helper.onViewDetached(view);
    }
}

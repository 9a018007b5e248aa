/*
 * Step type whose own toString the test expects safeToString to return.
 */
package dispatch;

import coroutines.CoroutineStep;

public interface SelfDescribingContinuation extends CoroutineStep {
}

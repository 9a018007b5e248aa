/*
 * Looks up the interceptor for a key; the test contexts return null when none exists.
 */
package coroutines;

public interface StepContext {
    StepInterceptor get(StepInterceptor.Key key);
}

/*
 * Wraps a step; contexts look interceptors up through the singleton Key.
 */
package coroutines;

public interface StepInterceptor {
    CoroutineStep intercept(CoroutineStep step);

    final class Key {
        public static final Key INSTANCE = new Key();
    }
}

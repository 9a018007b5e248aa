/*
 * Marker type for steps that interceptors can wrap; it declares no methods.
 */
package coroutines;

public interface CoroutineStep {
}

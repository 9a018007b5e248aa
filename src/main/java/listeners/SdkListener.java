/*
 * Listener type the facade stores through setSdkListener; it declares no callbacks.
 */
package listeners;

public interface SdkListener {
}

/*
 * Marks the agent type the SDK facade stores; it declares no methods.
 */
package ads.bridge;

public interface PublisherAgent {
}

/*
 * Carries the instance id that identifies one ad to load and query.
 */
package ads.bridge;

public class AdInstance {
    public final String instanceId;

    public AdInstance(String instanceId) {
        this.instanceId = instanceId;
    }
}

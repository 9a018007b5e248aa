/*
 * Bundles a raw set of publishers with the shared instance, both fixed at construction.
 */
package publisher;

import java.util.Set;

public class PublisherSet {
    public final Set publishers;
    public final SharedInstance sharedInstance;

    public PublisherSet(Set publishers, SharedInstance sharedInstance) {
        this.publishers = publishers;
        this.sharedInstance = sharedInstance;
    }
}

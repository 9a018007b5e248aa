/*
 * Builds one of two components depending on an int kind: kind 0 asks TransportRegistrar for a
 * transport factory from the container, and any other kind collects the container's Publisher set
 * into a PublisherSet tied to one process-wide SharedInstance.
 */
package app.transport;

import com.google.firebase.datatransport.TransportRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;
import components.ComponentRuntime;

import java.util.Set;

import publisher.Publisher;
import publisher.PublisherSet;
import publisher.SharedInstance;

public final class TransportComponentFactory implements ComponentFactory {
    /**
     * Any kind other than 0 takes the default branch, so 1 here acts like every non-zero value.
     */
    public static final TransportComponentFactory setFactory = new TransportComponentFactory(1);
    public static final TransportComponentFactory transportFactory = new TransportComponentFactory(0);
    public final int kind;

    public TransportComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return TransportRegistrar.createTransportFactory(componentContainer);
            default:
                {
                    // The cast requires a ComponentRuntime container; any other ComponentContainer
                    // throws ClassCastException.
                    Set set = ((ComponentRuntime) componentContainer).setOf(Publisher.class);
                    // Lazily create the shared instance with double-checked locking
                    SharedInstance instance = SharedInstance.instance;
                    if (instance == null) {
                        synchronized (SharedInstance.class) {
                            // Re-reading under the lock lets a thread that lost the race reuse the
                            // instance just stored instead of making a second one.
                            instance = SharedInstance.instance;
                            if (instance == null) {
                                instance = new SharedInstance(0);
                                SharedInstance.instance = instance;
                            }
                        }
                    }
                    // Each call returns a new PublisherSet, but all of them share the same
                    // SharedInstance.
                    return new PublisherSet(set, instance);
                }
        }
    }
}

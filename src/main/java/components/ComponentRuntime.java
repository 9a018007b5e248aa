/*
 * Holds a fixed list of components and answers which of them are instances of a given class,
 * giving a new set on each call.
 */
package components;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ComponentRuntime implements ComponentContainer {
    private final List<Object> components;

    public ComponentRuntime(Object... components) {
        // List.of rejects null elements, and the list cannot change afterwards.
        this.components = List.of(components);
    }

    /**
     * The held components that are instances of the class.
     */
    public Set setOf(Class type) {
        Set<Object> set = new HashSet<>();
        for (Object component : components) {
            if (type.isInstance(component)) {
                set.add(component);
            }
        }
        return set;
    }
}

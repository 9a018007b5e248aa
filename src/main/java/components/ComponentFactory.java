/*
 * Builds one component from the container it is handed.
 */
package components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}

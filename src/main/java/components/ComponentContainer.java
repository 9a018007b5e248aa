/*
 * Type that component factories receive; it declares no methods.
 */
package components;

public interface ComponentContainer {
}

/*
 * Marker type that CardViewDelegate implements; it declares no methods.
 */
package cardview;

public interface CardDelegate {
}

/*
 * Declares no methods and serves only as a type.
 */
package cardview;

public interface CardImpl {
}

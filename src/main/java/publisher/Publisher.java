/*
 * Publisher marker type with no methods.
 */
package publisher;

public interface Publisher {
}

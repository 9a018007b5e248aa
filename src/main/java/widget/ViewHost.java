/*
 * Interface with no methods, used only as a type.
 */
package widget;

public interface ViewHost {
}

/*
 * Declares no members and exists only as a type.
 */
package widget;

public class ViewDefaults {
}

/*
 * Declares a deprecated, empty marker interface with no members.
 */
package ads.bridge;

@Deprecated
public interface LegacyMarker {
}

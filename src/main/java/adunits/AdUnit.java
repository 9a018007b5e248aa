/*
 * Holds the Kind enum whose single constant keys interstitial unit states.
 */
package adunits;

public class AdUnit {
    public enum Kind {
        Interstitial
    }
}

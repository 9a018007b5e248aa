/*
 * Lists the three ad unit types as the nested AdUnit enum.
 */
package mediation;

public class Mediation {
    public enum AdUnit {
        INTERSTITIAL, REWARDED_VIDEO, OFFERWALL
    }
}

/*
 * Computes the padding per side: the shadow size horizontally and one and a half times it
 * vertically, each plus an optional corner allowance.
 */
package cardview;

public class ShadowPadding {
    /**
     * What the rounded corners leave uncovered, (1 - cos 45°) of the radius, is added only when
     * asked for.
     */
    private static float cornerExtra(float cornerRadius, boolean addForCorners) {
        return addForCorners ? (float) ((1 - Math.cos(Math.toRadians(45))) * cornerRadius) : 0;
    }

    public static float horizontal(float maxShadow, float cornerRadius, boolean addForCorners) {
        return maxShadow + cornerExtra(cornerRadius, addForCorners);
    }

    public static float vertical(float maxShadow, float cornerRadius, boolean addForCorners) {
        // Example: shadow 10 and radius 4 with corners on give 15 + 1.17 = 16.17.
        return maxShadow * 1.5f + cornerExtra(cornerRadius, addForCorners);
    }
}

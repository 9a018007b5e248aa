/*
 * Checks whether a mode equals the expected one by plain int equality.
 */
package mode;

public class Modes {
    public static boolean matches(int expected, int mode) {
        return expected == mode;
    }
}

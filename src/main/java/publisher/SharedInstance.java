/*
 * Holds an int value, with a mutable static slot for one shared instance.
 */
package publisher;

public class SharedInstance {
    public static SharedInstance instance;
    public final int value;

    public SharedInstance(int value) {
        this.value = value;
    }
}

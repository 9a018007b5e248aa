/*
 * Hands out an object from construct, which takes no arguments.
 */
package construct;

public interface InstanceFactory {
    Object construct();
}

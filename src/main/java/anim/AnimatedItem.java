/*
 * Lets helpers start, stop and poll a group of animations the same way.
 */
package anim;

public interface AnimatedItem {
    void start();

    void stop();

    boolean isRunning();
}

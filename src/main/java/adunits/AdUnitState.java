/*
 * Holds the availability flag that one loaded ad unit exposes across threads.
 */
package adunits;

public class AdUnitState {
    /**
     * False until a load is filled; written from the task queue's thread.
     */
    public volatile boolean available;
}

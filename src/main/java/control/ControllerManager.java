/*
 * Pairs a single-threaded task queue with the ad network object that the queued tasks call.
 */
package control;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.AdNetwork;

public class ControllerManager {
    /**
     * One thread, so tasks run in the order they are submitted.
     */
    public final ExecutorService taskQueue = Executors.newSingleThreadExecutor();
    public final AdNetwork adNetwork = new AdNetwork();
}

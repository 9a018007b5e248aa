/*
 * A Runnable that, when run, passes its stored params map to the agent's ad network through the
 * controller manager.
 */
package publisher;

import java.util.Map;

public class ActivityParamsTask implements Runnable {
    public final AdsPublisherAgent agent;
    public final Map params;

    public ActivityParamsTask(AdsPublisherAgent agent, Map params) {
        this.agent = agent;
        this.params = params;
    }

    @Override
    public void run() {
        agent.controllerManager.adNetwork.setActivityParams(params);
    }
}

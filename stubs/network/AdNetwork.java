// Stand-in for the remote ad network, which is not rebuilt here: every load is answered with a
// fill, and the activity params last handed to it are kept.
package network;

import java.util.Map;

public class AdNetwork {
    public volatile Map lastActivityParams;

    public boolean load(String instanceId, Map params) {
        return true;
    }

    public void setActivityParams(Map params) {
        lastActivityParams = params;
    }
}

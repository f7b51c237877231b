package com.zenmemex.networkhandler;

/**
 * Implemented by every screen, fragment and adapter that talks to the backend through APIAccess.
 */
public interface HttpNetworkBase {

    /**
     * Runs off the main thread. Builds the request, posts it (usually with
     * APIAccess.openConnection) and returns the answer, "" when there is none.
     */
    String httpPost();

    /**
     * Runs on the main thread with the answer httpPost returned.
     */
    String httpAfterPost(String response);
}

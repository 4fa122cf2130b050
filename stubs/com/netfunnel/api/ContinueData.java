// Stand-in for the NetFUNNEL client library (not served by any registry): the wait the queue server last reported.
package com.netfunnel.api;

public class ContinueData {
    int waitCount;
    int waitTimeSecond;
    float waitPercent;

    public int getCurrentWaitCount() {
        return waitCount;
    }

    public int getCurrentWaitTimeSecond() {
        return waitTimeSecond;
    }

    public float getCurrentWaitPercent() {
        return waitPercent;
    }
}

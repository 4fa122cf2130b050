// Stand-in for the NetFUNNEL client library (not served by any registry): where the queue server is and how to reach it.
package com.netfunnel.api;

public class Property {
    private static final Property DEFAULT = new Property();

    private String protocol = "http";
    private String host = "";
    private int port = 80;
    private int timeout = 3; // seconds
    private int retry = 0;
    // limits for what the wait screen shows (0 = none); the queue server sends them with a wait answer
    int uiWaitTimeLimit;
    int uiWaitCountLimit;

    public static Property getDefaultInstance() {
        return DEFAULT;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public int getUiWaitTimeLimit() {
        return uiWaitTimeLimit;
    }

    public int getUiWaitCountLimit() {
        return uiWaitCountLimit;
    }

    String getHost() {
        return host;
    }

    int getTimeoutMillis() {
        return timeout * 1000;
    }

    int getRetry() {
        return retry;
    }

    String queueUrl(String query) {
        return (protocol.isEmpty() ? "http" : protocol) + "://" + host + ":" + port + "/netfunnel?" + query;
    }
}

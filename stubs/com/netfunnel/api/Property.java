// Stand-in for the NetFUNNEL client library (not served by any registry): where the queue server is and how to reach it.
package com.netfunnel.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Property {
    // the queue server where the app names no host: netfunnel.url of settings.properties
    private static final String SETTINGS_URL = setting("netfunnel.url");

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

    int getTimeoutMillis() {
        return timeout * 1000;
    }

    int getRetry() {
        return retry;
    }

    String queueUrl(String query) throws IOException {
        String server = host.isEmpty() ? SETTINGS_URL : (protocol.isEmpty() ? "http" : protocol) + "://" + host + ":" + port + "/";
        if (server.isEmpty()) throw new IOException("no queue server set");
        return server + "netfunnel?" + query;
    }

    private static String setting(String key) {
        Properties settings = new Properties();
        try (InputStream in = Property.class.getResourceAsStream("/settings.properties")) {
            if (in != null) settings.load(in);
        } catch (IOException ignored) { // no settings: no queue server
        }
        return settings.getProperty(key, "");
    }
}

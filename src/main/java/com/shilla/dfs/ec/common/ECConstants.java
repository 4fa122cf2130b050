package com.shilla.dfs.ec.common;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Locale;
import java.util.Properties;

// Settings of the app read from settings.properties.
public class ECConstants {
    // base URL of the server, ends with "/"
    public static final String SERVER_URL;
    // lower-cased host of SERVER_URL
    public static final String SHILLA_DOMAIN;
    // trans-point period, inclusive (yyyyMMdd)
    public static final String TRANS_POINT_START, TRANS_POINT_END;

    static {
        Properties p = new Properties();
        try (InputStream in = ECConstants.class.getResourceAsStream("/settings.properties")) {
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SERVER_URL = p.getProperty("server.url");
        SHILLA_DOMAIN = URI.create(SERVER_URL).getHost().toLowerCase(Locale.ROOT);
        TRANS_POINT_START = p.getProperty("trans.point.start");
        TRANS_POINT_END = p.getProperty("trans.point.end");
    }
}

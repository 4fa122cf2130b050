package app.support;

import com.shilla.dfs.ec.common.ECConstants;

// Base URLs of the EC web service (the server URL setting).
public final class AppConstants {
    public static final String BASE_URL = ECConstants.SERVER_URL;
    public static String cacheAuthUrl = ECConstants.SERVER_URL;
    public static String cacheBaseUrl = ECConstants.SERVER_URL;
}

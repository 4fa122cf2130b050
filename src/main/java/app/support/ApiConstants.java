/*
 * Holds string constants that are each computed once, when the class is first loaded, by passing a
 * literal through a helper call. The two nested classes group one value for a server call and
 * three values for URLs to observe. If a helper throws, the class fails to initialize and the
 * error appears on first use.
 */
package app.support;

import com.shilla.dfs.ec.common.BR;

public class ApiConstants {
    public static final String BASE_URL = NetworkUtil.unscramble("");
    public static final String API_VERSION = NetworkUtil.unscramble("");
    public static final String TIMEOUT_MS = NetworkUtil.unscramble("");
    public static final String API_KEY = NetworkUtil.unscramble("");
    public static final String CHANNEL = NetworkUtil.unscramble("");
    public static final String LOCALE = NetworkUtil.unscramble("");



    public static class ServerApiCall {
        public static final String dg_cache_auth = StringCipher.decrypt("");
    }

    public static class ObservingUrl {
        public static final String LOGIN = PushHandler.decodeString("");
        public static final String LOGIN_RESULT = BR.a("");
        public static final String LOGOUT_SUCCESS = PushHandler.decodeString("");
    }

}

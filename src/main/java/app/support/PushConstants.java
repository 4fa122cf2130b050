/*
 * Holds four push-related string constants, each decoded once at class load by AppUtil.xorDecode
 * or PushPortalUtil.decode.
 */
package app.support;

import com.zenridor.shillaJpMobile.push.PushPortalUtil;

public class PushConstants {
    public static final String PUSH_SENDER_ID = AppUtil.xorDecode("");
    public static final String PUSH_PORTAL_URL = PushPortalUtil.decode("");
    public static final String PUSH_APP_KEY = AppUtil.xorDecode("");
    public static final String PUSH_TOPIC = PushPortalUtil.decode("");

}

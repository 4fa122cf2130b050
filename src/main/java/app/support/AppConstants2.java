/*
 * Holds fixed app values: a request code, a debug switch that is the constant false, and three
 * strings decoded once at class load by helper calls.
 */
package app.support;

import com.zenridor.shillaJpMobile.communication.util.JsInterface;

public final class AppConstants2 {

    public static final int REQUEST_CODE = 30002;
    public static final boolean DEBUG_ENABLED = false;
    public static final String KEY_PACKAGE_NAME = StringCipher.decrypt("");

    public static final String KEY_ACTIVITY_NAME = StringCipher.decrypt("");
    public static final String JS_INTERFACE_NAME = JsInterface.decode("");
}

/*
 * Builds the request body for the app-info call as a JSON string: package name, app version, the
 * fixed os value "android", the OS release, the device model and the device id. With Android's
 * org.json, a null value leaves its key out of the object.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Build;

import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

// JSON bodies of the app server requests.
public class JsonBody {
    public static String appinfo(Context context) throws JSONException {
        return new JSONObject()
                .put("appId", context.getPackageName())
                .put("appVersion", ECUtil.getAppVersion(context))
                .put("os", "android")
                .put("osVersion", Build.VERSION.RELEASE)
                .put("model", Build.MODEL)
                .put("deviceId", DeviceUtil.getUUID(context))
                .toString();
    }
}

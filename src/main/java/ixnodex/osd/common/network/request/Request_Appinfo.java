package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Handler;

import com.shilla.dfs.ec.common.ECConstants;

// Sends the app information (JsonBody.appinfo) to the app server.
public class Request_Appinfo extends CommonNT_Request {
    public Request_Appinfo(Context context, String appInfoJson, Handler handler) {
        super(context, ECConstants.SERVER_URL + "app/appInfo", appInfoJson, handler);
    }
}

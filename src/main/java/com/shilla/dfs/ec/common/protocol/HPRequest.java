/*
 * Makes blocking GET requests to the EC server and maps the JSON answer to a data class with Gson.
 * get sends to SERVER_URL plus a path with the app headers, turns transport or parse failures into
 * RequestException and a non-200 status or empty body into POSTException; getWidgetSearchTxtThread
 * then also rejects an answer whose result code is not the success code.
 */
package com.shilla.dfs.ec.common.protocol;

import android.content.Context;

import com.google.gson.Gson;
import com.shilla.dfs.ec.common.BR;
import com.google.gson.JsonParseException;
import com.shilla.dfs.ec.common.ECConstants;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.protocol.data.WidgetSearchTxtRes;
import com.shilla.dfs.ec.common.protocol.network.RequestException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

// Blocking requests to the EC server; call off the main thread.
public class HPRequest {
    // the success code, hidden as the app's screens hide it
    private static final String SUCCESS = BR.a("");
    private final Context context;

    public HPRequest(Context context) {
        this.context = context;
    }

    // popular search words of the widgets
    public WidgetSearchTxtRes getWidgetSearchTxtThread() throws RequestException, POSTException {
        WidgetSearchTxtRes res = get("ec/widgetSearchTxt", WidgetSearchTxtRes.class);
        // A missing resultCode fails this check too; the message puts the code and the server's
        // message side by side.
        if (!SUCCESS.equals(res.getResultCode())) throw new POSTException(res.getResultCode() + " " + res.getResultMsg());
        return res;
    }

    private <T> T get(String path, Class<T> type) throws RequestException, POSTException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ECConstants.SERVER_URL + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            Map<String, String> headers = new HashMap<>();
            // The empty WeChat id leaves out the X-WeChat-AppId header, so only the OS and version
            // headers are sent.
            ECUtil.getWebviewDefaultHeader(context, headers, "");
            for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) throw new POSTException("HTTP " + status);
            try (Reader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                T res = new Gson().fromJson(reader, type);
                // Gson returns null for an empty body, which is treated as a server answer without
                // content rather than a read failure.
                if (res == null) throw new POSTException("empty answer");
                return res;
            }
        } catch (IOException | JsonParseException e) {
            throw new RequestException(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}

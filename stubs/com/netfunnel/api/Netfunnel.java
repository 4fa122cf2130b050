// Stand-in for the NetFUNNEL client library (not served by any registry): asks the queue server for a pass and reports the wait.
package com.netfunnel.api;

import android.os.Handler;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class Netfunnel {
    /** Told of every event on the handler's thread, before the handler's message (e.g. a wait dialog). */
    public interface Listener {
        void netfunnelMessage(Netfunnel netfunnel, EvnetCode code);
    }

    public enum EvnetCode {
        Continue('C'), ContinueInterval('C'),
        Success('S'), NotUsed('S'), Bypass('S'), ErrorBypass('S'), ExpressNumber('S'),
        Block('B'), IpBlock('B'),
        Stop('T');

        private final char group;

        EvnetCode(char group) {
            this.group = group;
        }

        public static EvnetCode toEnum(int what) {
            return values()[what];
        }

        public boolean isContinue() {
            return group == 'C';
        }

        public boolean isSuccess() {
            return group == 'S';
        }

        public boolean isBlocking() {
            return group == 'B';
        }

        public boolean isStop() {
            return group == 'T';
        }
    }

    private static Netfunnel current;

    private final String serviceId;
    private final String actionId;
    private final Listener listener;
    private final Handler handler;
    private final Property property = Property.getDefaultInstance();
    private final ContinueData continueData = new ContinueData();
    private volatile String key;
    private boolean done;

    private Netfunnel(String serviceId, String actionId, Listener listener, Handler handler) {
        this.serviceId = serviceId;
        this.actionId = actionId;
        this.listener = listener;
        this.handler = handler;
    }

    /** Queues for (serviceId, actionId); events arrive as handler messages: what = EvnetCode ordinal, obj = this Netfunnel. */
    public static void BEGIN(String serviceId, String actionId, Listener listener, Handler handler) {
        Netfunnel netfunnel = new Netfunnel(serviceId, actionId, listener, handler);
        current = netfunnel;
        new Thread(netfunnel::run, "netfunnel").start();
    }

    /** Leaves the queue: a wait still running is stopped (Stop), the key is given back to the server. */
    public static void END() {
        Netfunnel netfunnel = current;
        if (netfunnel == null) return;
        current = null;
        netfunnel.post(EvnetCode.Stop);
        if (netfunnel.key != null) new Thread(() -> {
            try {
                netfunnel.request("end");
            } catch (Exception ignored) { // giving the key back is best effort
            }
        }, "netfunnel-end").start();
    }

    public ContinueData getContinueData() {
        return continueData;
    }

    public Property getProperty() {
        return property;
    }

    private void run() {
        int firstCount = 0;
        int lastCount = -1;
        try {
            while (!isDone()) {
                JSONObject answer = request(key == null ? "begin" : "continue");
                key = answer.optString("key", key);
                EvnetCode code = EvnetCode.valueOf(answer.getString("code"));
                if (!code.isContinue()) {
                    post(code);
                    return;
                }
                property.uiWaitTimeLimit = answer.optInt("uiWaitTimeLimit", property.uiWaitTimeLimit);
                property.uiWaitCountLimit = answer.optInt("uiWaitCountLimit", property.uiWaitCountLimit);
                int count = answer.getInt("waitCount");
                if (firstCount == 0) firstCount = Math.max(count, 1);
                continueData.waitCount = count;
                continueData.waitTimeSecond = answer.getInt("waitSeconds");
                continueData.waitPercent = 100f * (firstCount - count) / firstCount;
                post(count == lastCount ? EvnetCode.ContinueInterval : EvnetCode.Continue);
                lastCount = count;
                Thread.sleep(answer.optLong("interval", 1000));
            }
        } catch (Exception e) { // no queue server or no usable answer: the queue lets the user through
            post(EvnetCode.ErrorBypass);
        }
    }

    private synchronized boolean isDone() {
        return done;
    }

    private synchronized void post(EvnetCode code) {
        if (done) return;
        done = !code.isContinue();
        handler.post(() -> listener.netfunnelMessage(this, code));
        handler.sendMessage(handler.obtainMessage(code.ordinal(), this));
    }

    private JSONObject request(String opcode) throws Exception {
        String query = "opcode=" + opcode + "&sid=" + enc(serviceId) + "&aid=" + enc(actionId)
                + (key == null ? "" : "&key=" + enc(key));
        for (int attempt = 0; ; attempt++) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(property.queueUrl(query)).openConnection();
                conn.setConnectTimeout(property.getTimeoutMillis());
                conn.setReadTimeout(property.getTimeoutMillis());
                try (InputStream in = conn.getInputStream()) {
                    return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                if (attempt >= property.getRetry()) throw e;
            }
        }
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }
}

/*
 * Runs one JSON POST per object. The constructor starts a background thread that writes the body,
 * reads the status and the response text, then posts the outcome to the handler, where the
 * registered listener receives it. Message.what carries the status, and Message.obj carries the
 * response text, or the exception if the request failed. Subclasses only choose the URL and the
 * body.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// A JSON POST to the app server, sent off the main thread as soon as it is made; the answer (Message.obj = body) goes to the listener on the handler's thread.
public abstract class CommonNT_Request {
    /**
     * SUCCESS means a 2xx status; any other status, or an exception, gives FAIL.
     */
    public enum CONNECTION { SUCCESS, FAIL }

    public interface onConnectionListener {
        void onConnection(Context context, CONNECTION which, CommonNT_Request request, Message msg);
    }

    private final Context context;
    private final Handler handler;
    /**
     * Read on the handler's thread when the answer is delivered, not when the request starts;
     * while it is null, the answer is dropped.
     */
    private onConnectionListener listener;

    // handler: where the answer is delivered (the main thread when null)
    protected CommonNT_Request(Context context, final String url, final String jsonBody, Handler handler) {
        this.context = context;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        // The request starts here, inside the constructor. setConnectionListener must run before
        // the handler's thread picks up the posted answer, for example right after construction on
        // that same thread.
        new Thread(() -> send(url, jsonBody)).start();
    }

    public void setConnectionListener(onConnectionListener listener) {
        this.listener = listener;
    }

    private void send(String url, String jsonBody) {
        // Message.obtain gives a cleared message, so what stays 0 if the request fails before a
        // status is read.
        Message msg = Message.obtain();
        CONNECTION which = CONNECTION.FAIL;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = con.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
            msg.what = con.getResponseCode();
            // Statuses below 400 are read from the normal stream and higher ones from the error
            // stream, which may be null. try-with-resources accepts a null resource and the loop
            // skips it, leaving an empty body.
            try (InputStream in = msg.what < 400 ? con.getInputStream() : con.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                msg.obj = body.toString("UTF-8");
            }
            // Integer division picks the status class: 204 / 100 = 2 gives SUCCESS, while 302 /
            // 100 = 3 and 404 / 100 = 4 give FAIL, though their bodies are still delivered.
            if (msg.what / 100 == 2) which = CONNECTION.SUCCESS;
        } catch (Exception e) {
            // A malformed URL or a null body also ends here, as a FAIL whose obj is the exception
            // and whose what may still be 0.
            msg.obj = e;
        }
        final CONNECTION result = which;
        // The outcome is posted in every case; the listener is looked up only when the posted code
        // runs.
        handler.post(() -> {
            if (listener != null) listener.onConnection(context, result, this, msg);
        });
    }
}

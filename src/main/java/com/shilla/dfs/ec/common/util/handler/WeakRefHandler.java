/*
 * Runs messages on the main looper and hands each one to an IOnHandlerMessage that it holds only
 * weakly, so the handler alone does not keep the target reachable.
 */
package com.shilla.dfs.ec.common.util.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

// Main-thread handler that passes messages to a weakly held target.
public class WeakRefHandler extends Handler {
    private final WeakReference<IOnHandlerMessage> target;

    public WeakRefHandler(IOnHandlerMessage target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the target has been collected, messages are dropped without any error.
        IOnHandlerMessage t = target.get();
        if (t != null) t.handleMessage(msg);
    }
}

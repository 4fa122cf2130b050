/*
 * Callback that receives each message a WeakRefHandler delivers to it.
 */
package com.shilla.dfs.ec.common.util.handler;

import android.os.Message;

public interface IOnHandlerMessage {
    void handleMessage(Message msg);
}

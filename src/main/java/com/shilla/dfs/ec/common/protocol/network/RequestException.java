package com.shilla.dfs.ec.common.protocol.network;

// The request could not reach the server or its answer could not be read.
public class RequestException extends Exception {
    public RequestException(Throwable cause) {
        super(cause);
    }
}

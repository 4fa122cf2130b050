package com.shilla.dfs.ec.common.protocol;

// The server answered, but not with a success.
public class POSTException extends Exception {
    public POSTException(String message) {
        super(message);
    }
}

package com.shilla.dfs.ec.common;

import com.squareup.otto.Bus;

// Process-wide event bus (posted to and read on the main thread).
public class BusProvider {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}

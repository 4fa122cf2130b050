package com.shilla.dfs.ec.common.navigator;

// Services (screens) the user can move between.
public enum NavigatorValue {
    EC_WEB,
    SREWARD_ACTIVITY
}

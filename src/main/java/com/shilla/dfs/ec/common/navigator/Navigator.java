package com.shilla.dfs.ec.common.navigator;

import com.shilla.dfs.ec.common.ECUtil;

import java.util.ArrayList;

// Process-wide stack of the services the user moved through.
public class Navigator {
    // query parameter telling the web page it was opened as an app landing
    private static final String LANDING_PARAMETER = "appLanding";
    private static final ArrayList<NavigatorValue> stack = new ArrayList<>();

    // pushes value unless it is already the current one
    public static synchronized void pushNavigatorValue(NavigatorValue value) {
        if (getCurrentNavigatorValue() != value) stack.add(value);
    }

    // removes and returns the current value (null when empty)
    public static synchronized NavigatorValue popNavigatorValue() {
        return stack.isEmpty() ? null : stack.remove(stack.size() - 1);
    }

    public static synchronized NavigatorValue getCurrentNavigatorValue() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    // at the root of the history: nothing to go back to
    public static synchronized boolean isNavigatorTop() {
        return stack.size() <= 1;
    }

    // whether value (the current one when null) is EC web content
    public static synchronized boolean isEcWebContent(NavigatorValue value) {
        return (value == null ? getCurrentNavigatorValue() : value) == NavigatorValue.EC_WEB;
    }

    public static synchronized boolean isSRewardActivityEmpty() {
        return !stack.contains(NavigatorValue.SREWARD_ACTIVITY);
    }

    public static String makeLandingParameter(String url) {
        return ECUtil.addQueryParameter(url, LANDING_PARAMETER, "Y");
    }
}

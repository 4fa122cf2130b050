package com.shilla.dfs.ec.common.webview;

import com.shilla.dfs.ec.common.ECConstants;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.navigator.NavigatorValue;

import java.util.Locale;

public class CommonServiceNavigator {
    // service that should open url (a NavigatorValue name), "" when it is no page of the server
    public static String checkGoOtherServiceUrl(String url) {
        if (ECUtil.isEmpty(url)) return "";
        String lower = url.toLowerCase(Locale.ROOT);
        if (!lower.contains(ECConstants.SHILLA_DOMAIN)) return "";
        return (lower.contains("/srewards") ? NavigatorValue.SREWARD_ACTIVITY : NavigatorValue.EC_WEB).name();
    }
}

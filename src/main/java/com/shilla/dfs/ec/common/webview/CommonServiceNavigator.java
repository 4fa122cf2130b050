package com.shilla.dfs.ec.common.webview;

import com.shilla.dfs.ec.common.BR;
import com.shilla.dfs.ec.common.ECConstants;
import com.shilla.dfs.ec.common.ECUtil;

import java.util.Locale;

public class CommonServiceNavigator {
    // service that should open url (its hidden literal, as the callers compare it), "" when it is no page of the server
    public static String checkGoOtherServiceUrl(String url) {
        if (ECUtil.isEmpty(url)) return "";
        String lower = url.toLowerCase(Locale.ROOT);
        if (!lower.contains(ECConstants.SHILLA_DOMAIN)) return "";
        return lower.contains("/srewards") ? BR.a("") : BR.decode("");
    }
}

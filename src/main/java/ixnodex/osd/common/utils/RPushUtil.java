/*
 * Converts push data maps into Bundles, and checks whether the current time falls inside the
 * user's quiet hours.
 */
package ixnodex.osd.common.utils;

import android.content.Context;
import android.os.Bundle;

import com.shilla.dfs.ec.common.util.SPUtil;

import java.util.Calendar;
import java.util.Map;

import app.support.MenuItem;
import app.support.NavigationHelper;
import app.support.PushHandler;
import ixnodex.osd.common.BR;

// Push message helpers.
public class RPushUtil {

    public static Bundle mapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        // Every entry becomes a string extra under its own key; an empty map gives an empty
        // Bundle.
        for (Map.Entry<String, String> e : map.entrySet()) bundle.putString(e.getKey(), e.getValue());
        return bundle;
    }

    // whether now is in the quiet hours set on the PrivateTimeSetting screen (same keys and defaults 21:00 - 08:00)
    public static boolean checkPrivateTime(Context context) {
        // Both ends are minutes of the day (hour × 60 + minute), read from four saved integers;
        // with the defaults, start = 1260 and end = 480.
        int start = SPUtil.getIntSharedPreference(context, BR.decode(""), 21) * 60
                + SPUtil.getIntSharedPreference(context, NavigationHelper.decrypt(""), 0);
        int end = SPUtil.getIntSharedPreference(context, PushHandler.decodeString(""), 8) * 60
                + SPUtil.getIntSharedPreference(context, MenuItem.unscramble(""), 0);
        Calendar now = Calendar.getInstance();
        int cur = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // start > end means the window wraps past midnight. With 1260 and 480, 23:30 (1410) and
        // 07:59 (479) are quiet but 12:00 (720) is not. The end minute itself is outside the
        // window, and start == end gives an empty window.
        return start <= end ? cur >= start && cur < end : cur >= start || cur < end;
    }
}

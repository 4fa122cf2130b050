package ixnodex.osd.common.pntsdk;

import android.content.Context;

// Intent actions of the app's services (package name + suffix, matched by the manifest's intent filters).
public class ActionManager {
    // the EC (shopping) main screen
    public static String ecaction(Context context) {
        return context.getPackageName() + ".ecaction";
    }

    // the S-Rewards screen
    public static String quickmenusrewards(Context context) {
        return context.getPackageName() + ".quickmenusrewards";
    }
}

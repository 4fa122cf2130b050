/*
 * Keeps process-wide state in the single Application object. onCreate publishes the instance for
 * the static getInstance, starts Firebase and registers a lifecycle callback that drops each
 * destroyed screen from the screen list. Screens register with addActivity, and finishActivities
 * closes all of them together. The GNB menu list, direct link URL and gate URL are shared slots
 * that other code fills and reads. getInstance returns null until onCreate has run.
 */
package ixnodex.osd.common.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.shilla.dfs.ec.common.data.GnbMenuItem;

import java.util.ArrayList;
import java.util.List;

// The application: open service screens, the GNB menus, the gate URL and the link the app was opened with.
public class OApplication extends Application {
    /**
     * Set in onCreate and static, so code that has no Context can still reach the application.
     */
    private static OApplication instance;
    /**
     * Holds only screens passed to addActivity, each one once; a screen leaves through the
     * lifecycle callback once it is destroyed.
     */
    private final List<Activity> activityList = new ArrayList<>();
    /**
     * getGnbMenuList returns this same list, so callers fill and clear it directly.
     */
    private final List<GnbMenuItem> gnbMenuList = new ArrayList<>();
    /**
     * Neither URL is ever null, because the setters turn null into an empty string; callers only
     * need to test for emptiness.
     */
    private String directLinkUrl = "";
    private String gateUrl = "";

    public static OApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before Firebase starts and before any screen is created, so getInstance is
        // non-null for them.
        instance = this;
        // Firebase from the google-services values (res/values/google_services.xml), as FirebaseInitProvider does
        FirebaseApp.initializeApp(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            // Keeps activityList in step with the screens that still exist; remove does nothing
            // for a screen that was never added.
            @Override public void onActivityDestroyed(Activity a) {
                activityList.remove(a);
            }
        });
    }

    // a service screen (other than the main one) that is open
    public void addActivity(Activity activity) {
        // The contains check keeps a screen that registers again from being listed twice.
        if (!activityList.contains(activity)) activityList.add(activity);
    }

    // closes the open service screens
    public void finishActivities() {
        // Finishing walks a copy, so removals from activityList during the loop cannot break the
        // iteration; clear then empties the list at once instead of waiting for each onDestroy.
        for (Activity a : new ArrayList<>(activityList)) a.finish();
        activityList.clear();
    }

    public List<GnbMenuItem> getGnbMenuList() {
        return gnbMenuList;
    }

    public String getDirectLinkUrl() {
        return directLinkUrl;
    }

    public void setDirectLinkUrl(String url) {
        // For example, setDirectLinkUrl(null) stores "", which checkGoGateScreen treats as no
        // pending link.
        directLinkUrl = url == null ? "" : url;
    }

    public String getGateUrl() {
        return gateUrl;
    }

    public void setGateUrl(String url) {
        gateUrl = url == null ? "" : url;
    }
}

/*
 * Shows a white full-screen image view and counts pending background requests to the app server in
 * workingJobs, checking after each one ends whether any are left. The subclass hooks
 * doOnCreateView and onStartProcess start the requests through the request methods. Each request
 * fetches JSON on its own thread and applies the answer on the main thread: the splash bitmap, the
 * update dialog, the shared GNB menu list or the gate URL. Once the first wave is done,
 * onStartProcess runs once, and when its own requests are also done, doIt follows.
 */
package ixnodex.osd.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.data.GnbMenuItem;
import com.zenridor.shillaJpMobile.Main;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.setting.DebugLog;

// Splash screen: shows the splash image and asks the app server for the app version, the GNB menus and the gate page,
// then (nothing pending) calls onStartProcess and doIt. The subclass gives the dialog texts and the next screen.
public abstract class BaseSplashActivity extends Activity {
    protected Context context;
    // whether the device is registered with the push server already
    protected boolean isSendRegistDevice;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageView splashView;
    /**
     * Requests and open dialogs not yet finished. It is raised by runJob and showVersionDialog and
     * lowered only in code running on the main thread.
     */
    private int workingJobs;
    /**
     * Set once onStartProcess has run, so the second phase is started at most once per activity.
     */
    private boolean started;

    public abstract void doIt();

    // starts the first requests
    public abstract void doOnCreateView();

    public abstract String getBaseUrl();

    public abstract int getDialogIcon();

    public abstract String getDialogTitle();

    public abstract String getFinishDialogButton();

    public abstract String getFinishDialogMessage();

    public abstract FragmentActivity getMainInstance();

    public abstract String getVersionDialogMessage(boolean isForceUpdate);

    public abstract String getVersionDialogNegativeButton(boolean isForceUpdate);

    public abstract String getVersionDialogPositiveButton(boolean isForceUpdate);

    // opens url in the service it belongs to; true when it did
    public abstract boolean goLinkService(String url);

    // starts the requests made after the first ones are done
    public abstract void onStartProcess();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        splashView = new ImageView(this);
        splashView.setBackgroundColor(Color.WHITE);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(splashView);
        isSendRegistDevice = RetrofitUtil.isRegistedDevice(this);
        Uri link = getIntent().getData();
        // An app opened without a link stores an empty string rather than null, and goStartPage
        // treats that as no link.
        OApplication.getInstance().setDirectLinkUrl(link == null ? "" : link.toString());

        // Without a network no request starts and checkJobs is never called, so the dialog's
        // button, which closes the screen, is the only way on.
        if (!isNetworkConnected()) {
            new AlertDialog.Builder(this).setIcon(getDialogIcon()).setTitle(getDialogTitle())
                    .setMessage(getFinishDialogMessage()).setCancelable(false)
                    .setPositiveButton(getFinishDialogButton(), (d, w) -> finish()).show();
            return;
        }
        doOnCreateView();
        // Needed when doOnCreateView started no requests: with the count at zero this goes
        // straight on to onStartProcess and possibly doIt.
        checkJobs();
    }

    private boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isExistWorkingJob() {
        return workingJobs > 0;
    }

    // nothing pending: first onStartProcess, then (its requests done) doIt
    private void checkJobs() {
        if (workingJobs > 0 || isFinishing()) return;
        if (!started) {
            started = true;
            onStartProcess();
            // If onStartProcess queued requests, doIt waits until the last of them calls checkJobs
            // again. For example, with two requests the count goes 2, 1, 0, and only the second
            // end reaches doIt.
            if (workingJobs > 0) return;
        }
        doIt();
    }

    // runs work off the main thread, then done (when work gave a result) on it
    private <T> void runJob(final Callable<T> work, final Consumer<T> done) {
        // Counted before the thread starts, so a checkJobs call made right after this method
        // returns already sees the job.
        workingJobs++;
        new Thread(() -> {
            T result = null;
            try {
                result = work.call();
            } catch (Exception e) {
                // Any failure, such as a network error, an HTTP error status or bad JSON, leaves
                // the result null, and the job still counts down below.
                DebugLog.d("splash request failed: " + e);
            }
            final T r = result;
            mainHandler.post(() -> {
                // done is skipped for a null result or a closing screen, but the count is lowered
                // either way, so a failed request never stalls the flow.
                if (r != null && !isFinishing()) done.accept(r);
                workingJobs--;
                checkJobs();
            });
        }).start();
    }

    private static byte[] read(String url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = con.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            con.disconnect();
        }
    }

    // the answer of a successful request, else null
    private static JsonObject getJson(String url) throws Exception {
        JsonObject json = new Gson().fromJson(new String(read(url), "UTF-8"), JsonObject.class);
        // A body that parses to nothing, or whose resultCode is not a success, becomes null, which
        // runJob treats as no answer.
        return json != null && RetrofitUtil.isResultSuccess(string(json, "resultCode")) ? json : null;
    }

    private static String string(JsonObject json, String name) {
        JsonElement e = json.get(name);
        // Missing fields and JSON nulls both read as an empty string, so callers can compare text
        // without null checks.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public void requestSplashImage(final String baseUrl) {
        runJob(() -> {
            JsonObject json = getJson(baseUrl + "app/splashImage");
            // With no answer or no image URL the view is left as it is; an image that
            // BitmapFactory cannot decode also yields null and is skipped.
            if (json == null || TextUtils.isEmpty(string(json, "imageUrl"))) return null;
            byte[] image = read(string(json, "imageUrl"));
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }, (Bitmap bitmap) -> splashView.setImageBitmap(bitmap));
    }

    // a version newer than the app's shows the update dialog
    public void requestAppVersion(final String baseUrl) {
        final String appVersion = ECUtil.getAppVersion(this);
        // When the answer is newer, the dialog raises the count inside done, before runJob lowers
        // it, so the flow stays paused while the dialog is open.
        runJob(() -> getJson(baseUrl + "app/version?os=android&version=" + URLEncoder.encode(appVersion, "UTF-8")), json -> {
            if (isNewerVersion(string(json, "version"), appVersion)) {
                showVersionDialog("Y".equalsIgnoreCase(string(json, "forceYn")), string(json, "marketUrl"));
            }
        });
    }

    public void requestGnbMenuInfo(final String baseUrl) {
        runJob(() -> getJson(baseUrl + "app/gnbMenu"), json -> {
            List<GnbMenuItem> menus = OApplication.getInstance().getGnbMenuList();
            // The shared list is emptied on every successful answer, so an answer without a
            // menuList array leaves no menus; each added item's index is its position, starting at
            // 0.
            menus.clear();
            if (!json.has("menuList") || !json.get("menuList").isJsonArray()) return;
            for (JsonElement e : json.getAsJsonArray("menuList")) {
                JsonObject menu = e.getAsJsonObject();
                menus.add(new GnbMenuItem(menus.size(), string(menu, "title"), string(menu, "link")));
            }
        });
    }

    public void requestGateInfo(final String baseUrl) {
        // Stores the URL that NavigationManager later puts on the gate intent; an answer without
        // gateUrl stores an empty string.
        runJob(() -> getJson(baseUrl + "app/gate"), json -> OApplication.getInstance().setGateUrl(string(json, "gateUrl")));
    }

    // compares dotted version numbers
    private static boolean isNewerVersion(String latest, String current) {
        // Parts are compared from left to right, and a missing part counts as 0. "1.10" against
        // "1.9" gives 10 > 9, so true; "2.0" against "2" compares 0 with 0 and ends false, as
        // equal versions do.
        String[] l = latest.split("\\."), c = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(l.length, c.length); i++) {
            int a = i < l.length ? parse(l[i]) : 0, b = i < c.length ? parse(c[i]) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    private static int parse(String n) {
        try {
            // Non-digits are dropped first, so "3b" reads as 3; an empty or digit-less part, or
            // one too large for an int, reads as 0.
            return Integer.parseInt(n.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // pending until answered: update opens the market and ends the app; a forced update leaves only finishing the app
    private void showVersionDialog(final boolean force, final String marketUrl) {
        // Counted as a pending job, so checkJobs holds the flow while the dialog is open.
        workingJobs++;
        new AlertDialog.Builder(this).setIcon(getDialogIcon()).setTitle(getDialogTitle())
                .setMessage(getVersionDialogMessage(force)).setCancelable(false)
                .setPositiveButton(getVersionDialogPositiveButton(force), (d, w) -> {
                    try {
                        // If no app can open the market URL, the failure is only logged, and the
                        // screen still closes.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                    } catch (Exception e) {
                        DebugLog.d("no market app: " + e);
                    }
                    finish();
                })
                .setNegativeButton(getVersionDialogNegativeButton(force), (d, w) -> {
                    // A forced update leaves the count raised, so doIt never runs for this screen.
                    if (force) {
                        finish();
                        return;
                    }
                    // Declining an optional update releases the job and resumes the flow.
                    workingJobs--;
                    checkJobs();
                }).show();
    }

    // the link the app was opened with goes to its service; else the main screen
    public void goStartPage() {
        String link = OApplication.getInstance().getDirectLinkUrl();
        // If goLinkService declines the link, the main screen opens instead, carrying the original
        // intent data.
        if (!TextUtils.isEmpty(link) && goLinkService(link)) {
            finish();
            return;
        }
        Intent intent = new Intent(this, Main.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}

/*
 * Walks the app from its launcher entry as a manual exploration tool rather than an assertion
 * test. Each activity the app starts is built in turn, and when nothing new happens the screen on
 * top is printed and saved as a PNG. Optional view ids from the taps property are clicked one at a
 * time, each followed by the same run-until-quiet pass. The shot counter is shared across these
 * calls, so the saved files form one numbered sequence.
 */
package com.zenridor.shillaJpMobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part under Robolectric. Starts the local server stand-in, launches SplashActivity as the
 * home screen would and each activity the app asks for, prints each screen with the URL its web view loaded and saves
 * it under target/screens/. Taps: -Dtaps=id1,id2 clicks those views in turn once the app waits for the user.
 * Run: mvn -q test -Dtest=StartApp [-Dtaps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Incremented before each save, so the first picture is numbered 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        LocalServer.start();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenridor.shillaJpMobile", SplashActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity current = Robolectric.buildActivity(SplashActivity.class, home).setup().get();
        current = runUntilWaiting(current);
        // An empty property splits into one empty token, which the trim check skips. An id that is
        // not on the current screen is reported and not clicked.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.trim().isEmpty()) continue;
            View v = current.findViewById(current.getResources().getIdentifier(tap.trim(), "id", current.getPackageName()));
            System.out.println("tap: " + tap.trim() + (v == null ? " (not on this screen)" : ""));
            if (v != null) v.performClick();
            current = runUntilWaiting(current);
        }
        LocalServer.stop();
    }

    /** Idles the app, starting each activity it asks for, until nothing more happens; returns the screen on top. */
    private Activity runUntilWaiting(Activity current) throws Exception {
        // The app counts as waiting only after 15 rounds in a row with no new start. Each round
        // advances the clock 500 ms and sleeps 100 ms for background threads, so that takes at
        // least about 9 seconds. Any start resets the count.
        int quiet = 0;
        while (quiet < 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Starts with no component, such as implicit view intents, are consumed and ignored,
            // and they count as quiet rounds.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("started: " + cls.getSimpleName());
                // The previous activity is left as it is. The newly built one becomes the screen
                // that is printed and tapped.
                current = Robolectric.buildActivity(cls, next).setup().get();
                quiet = 0;
            } else {
                quiet++;
            }
        }
        show(current);
        return current;
    }

    private void show(Activity a) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        WebView web = findWebView(root);
        System.out.println("screen: " + a.getClass().getSimpleName()
                + (web != null ? " url: " + shadowOf(web).getLastLoadedUrl() : "") + (a.isFinishing() ? " (finishing)" : ""));
        // The decor view is measured exactly to a fixed 1080x1920 and laid out to fill it, so
        // every picture has the same size whatever the emulated display is.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads the counter to two digits, so names up to 99 sort in order, for example
        // 03-Main.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static WebView findWebView(View v) {
        // Depth-first search in which the first visible WebView wins. Hidden ones are skipped, so
        // on a screen with several web views the one shown is the one reported.
        if (v instanceof WebView && v.isShown()) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}

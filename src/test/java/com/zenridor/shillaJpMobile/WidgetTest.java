package com.zenridor.shillaJpMobile;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shilla.dfs.ec.common.util.SPUtil;
import com.zenridor.shillaJpMobile.widget.ActivityConfigWidget;
import com.zenridor.shillaJpMobile.widget.WidgetProviderSearchBar;
import com.zenridor.shillaJpMobile.widget.WidgetProviderSearchBarTrans;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        LocalServer.stop();
    }

    // An update of a search bar widget (plain and transparent) fills its flipper with the server's popular words, ranked.
    @Test
    public void searchBarUpdateShowsServerWords() throws Exception {
        LocalServer.start();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        List<String> expected = Arrays.asList("1 perfume", "2 watch", "3 lipstick", "4 sunglasses");
        for (Class<? extends AppWidgetProvider> provider : Arrays.asList(WidgetProviderSearchBar.class, WidgetProviderSearchBarTrans.class)) {
            int id = widgets.createWidget(provider, R.layout.widget_search_bar);
            for (int i = 0; i < 100 && words(widgets, id).size() < 4; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(provider.getSimpleName(), expected, words(widgets, id));
        }
    }

    // The settings screen shows the stored transparency, previews it as the background's alpha, stores the chosen one
    // on confirm and hands back RESULT_OK with the value it was started with.
    @Test
    public void configWidgetStoresTransparency() {
        SPUtil.setSharedPreference(app, "", 25);
        ActivityConfigWidget a = Robolectric.buildActivity(ActivityConfigWidget.class,
                new Intent(app, ActivityConfigWidget.class).putExtra("", 7)).setup().get();
        SeekBar bar = a.findViewById(R.id.mSeekBar);
        View background = a.findViewById(R.id.mBackground);
        assertEquals(25, bar.getProgress());
        bar.setProgress(100);
        assertEquals(0f, background.getAlpha(), 0.001f);
        bar.setProgress(0);
        assertEquals(1f, background.getAlpha(), 0.001f);
        bar.setProgress(40);
        assertEquals(0.6f, background.getAlpha(), 0.001f);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        a.findViewById(R.id.mConfirm).performClick();
        assertEquals(40, SPUtil.getIntSharedPreference(app, "", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(7, shadowOf(a).getResultIntent().getIntExtra("", -1));
        assertTrue(a.isFinishing());
    }

    // Cancel closes with RESULT_OK and leaves the stored transparency as it was; so does confirm with the bar untouched.
    @Test
    public void configWidgetCancelKeepsTransparency() {
        SPUtil.setSharedPreference(app, "", 25);
        Robolectric.buildActivity(ActivityConfigWidget.class).setup().get().findViewById(R.id.mConfirm).performClick();
        assertEquals(25, SPUtil.getIntSharedPreference(app, "", -1));
        ActivityConfigWidget a = Robolectric.buildActivity(ActivityConfigWidget.class).setup().get();
        SeekBar bar = a.findViewById(R.id.mSeekBar);
        bar.setProgress(80);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        a.findViewById(R.id.mCancel).performClick();
        assertEquals(25, SPUtil.getIntSharedPreference(app, "", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    // "rank word" of each item in the widget's flipper
    private static List<String> words(ShadowAppWidgetManager widgets, int id) {
        List<String> out = new ArrayList<>();
        ViewGroup flipper = widgets.getViewFor(id).findViewById(R.id.mViewFlipper);
        for (int i = 0; i < flipper.getChildCount(); i++) {
            View item = flipper.getChildAt(i);
            out.add(((TextView) item.findViewById(R.id.mSearchTxtRank)).getText() + " "
                    + ((TextView) item.findViewById(R.id.mSearchTxt)).getText());
        }
        return out;
    }
}

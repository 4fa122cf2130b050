/*
 * Robolectric tests of the app.support helpers: design-to-screen scaling, the horizontal menu
 * adapter, order JSON parsing, the two preference stores, and the immersive and window-flag
 * fullscreen controllers. Several helpers keep static state (screen metrics, the DisplayHolder
 * size, the PrefStore singleton) that outlives a test in the same process, so a test sets or
 * resets it itself. Views are laid out by hand through layout, which drains the main looper first.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.shillaJpMobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Sizes scale from the 800x1280 design to the screen (1080x1920 here); density is the inverse of the dpi scale.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenScaling() {
        // The qualifiers give 360x640 dp at xxhdpi (3 px per dp), so the screen is 1080x1920 px;
        // width 400 scales as 400*1080/800 = 540 and height 640 as 640*1920/1280 = 960.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenMetrics.initScreen(a);
        ScreenMetricsLegacy.initScreen(a, 0);
        assertEquals(540, ScreenMetrics.scaleWidth(400));
        assertEquals(960, ScreenMetrics.scaleHeight(640));
        assertEquals(1 / 3f, ScreenMetrics.density, 1e-4f);
        assertEquals(540, ScreenMetricsLegacy.scaleWidth(400));
        assertEquals(960, ScreenMetricsLegacy.scaleHeight(640));
        assertEquals(1 / 3f, ScreenMetricsLegacy.density, 1e-4f);
        // DisplayHolder is not filled from the activity here; its static size is written directly
        // and stays set for any later test in the process.
        DisplayHolder.screenWidth = 1080;
        DisplayHolder.screenHeight = 1920;
        assertEquals(540, DisplayHolder.scaleWidth(400));
        assertEquals(960, DisplayHolder.scaleHeight(640));
    }

    // The menu adapter shows each title, marks the selected position (bar shown, bold), colours all white when
    // selectable, and a click hands back the item and its position.
    @Test
    public void menuAdapterBindsAndClicks() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> clicks = new ArrayList<>();
        // The listener records the item and then the position, so one click leaves a two-element
        // list.
        ItemAdapter adapter = new ItemAdapter(Arrays.asList(new MenuItem(null, "main", "Home"), new MenuItem(null, "best", "Best")),
                (item, position) -> { clicks.add(item); clicks.add(position); });
        // Selection is set before the adapter is attached, so the first bind already shows it.
        adapter.setSelectedPosition(1);
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        a.setContentView(list);
        layout(list);
        TextView home = list.getChildAt(0).findViewById(R.id.tv_gnb_menu), best = list.getChildAt(1).findViewById(R.id.tv_gnb_menu);
        assertEquals("Home", home.getText().toString());
        assertEquals("Best", best.getText().toString());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.view_gnb_selected_bar).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.view_gnb_selected_bar).getVisibility());
        assertEquals(Typeface.BOLD, best.getTypeface().getStyle());
        assertEquals(Color.parseColor("#333333"), home.getCurrentTextColor());
        adapter.setSelectable(true);
        // The rows are rebound and laid out again so the new colour reaches the views already on
        // screen.
        adapter.notifyDataSetChanged();
        layout(list);
        assertEquals(Color.WHITE, ((TextView) list.getChildAt(0).findViewById(R.id.tv_gnb_menu)).getCurrentTextColor());
        list.getChildAt(1).performClick();
        // A MenuItem built from just "best" must equal the clicked item and one from "main" must
        // not, so this check relies on MenuItem equality not involving the title.
        assertEquals(Arrays.asList(new MenuItem("best"), 1), clicks);
        assertNotEquals(new MenuItem("main"), clicks.get(0));
    }

    // An order's JSON fills the order (every hidden key is "" here); text that is no JSON gives an empty order.
    @Test
    public void orderInfoParse() {
        // parseOrder returns the order itself, so the call chains; with every key the same, both
        // getters read the one value.
        OrderInfo order = new OrderInfo().parseOrder("{\"\":\"A-100\"}");
        assertEquals("A-100", order.getTrackingNumber());
        assertEquals("A-100", order.getOrderStatus());
        // Unparsable text does not throw; the fields stay null.
        assertNull(new OrderInfo().parseOrder("not json").getTrackingNumber());
    }

    // Values written through the stores read back; a missing key or a value of another type reads as the default;
    // clearAll brings the defaults back.
    @Test
    public void prefStoresRoundTrip() throws Exception {
        Field instance = PrefStore.class.getDeclaredField("instance"); // the singleton may hold an earlier test's context
        instance.setAccessible(true);
        // Clearing the static field makes getInstance build a new store on this test's
        // application.
        instance.set(null, null);
        PrefStore store = PrefStore.getInstance(app);
        store.saveString("token");
        assertEquals("token", store.getString());
        store.saveAltString("alt");
        assertEquals("alt", store.getStringOrDefault());
        store.saveFlag(true);
        assertTrue(store.isFlagSet());
        store.saveEnabled(false);
        assertFalse(store.isEnabled());
        // After clearAll, enabled reads true and the flag false, the defaults of those getters.
        store.clearAll();
        assertTrue(store.isEnabled());
        assertFalse(store.isFlagSet());

        PrefsStore.putString(app, "k", "v");
        assertEquals("v", PrefsStore.getString(app, "k", "d"));
        assertEquals("d", PrefsStore.getString(app, "none", "d"));
        PrefsStore.putInt(app, "n", 5);
        assertEquals(5, PrefsStore.getInt(app, "n", 0));
        PrefsStore.putBoolean(app, "b", true);
        assertTrue(PrefsStore.getBoolean(app, "b", false));
        assertEquals(9, PrefsStore.getInt(app, "k", 9));
    }

    // Immersive mode: hide sets the hiding flags, the system's report of hidden bars makes it fullscreen and tells the
    // listener; show sets the visible flags and a report of shown bars ends fullscreen.
    @Test
    public void immersiveToggle() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View v = new View(a);
        a.setContentView(v);
        UiVisibilityController c = UiVisibilityController.create(a, v, UiVisibilityController.MODE_IMMERSIVE);
        List<Boolean> seen = new ArrayList<>();
        c.setVisibilityListener(seen::add);
        c.attach();
        // It starts not fullscreen, so the first toggle hides the bars.
        assertFalse(c.isFullscreen());
        c.toggle();
        int hidden = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden, v.getSystemUiVisibility());
        // The test sends the system's report by hand with the same flags; isFullscreen is checked
        // after it, not right after toggle.
        v.dispatchSystemUiVisibilityChanged(hidden);
        assertTrue(c.isFullscreen());
        c.toggle();
        // Showing keeps the two layout flags, so the content stays laid out as if the bars were
        // hidden while they are shown.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, v.getSystemUiVisibility());
        // A report of 0 means both bars are shown.
        v.dispatchSystemUiVisibilityChanged(0);
        assertFalse(c.isFullscreen());
        // The listener gets whether the bars are visible: false after the hidden report, true
        // after the shown one.
        assertEquals(Arrays.asList(false, true), seen);
    }

    // The window-flag fallback: low-profile mode toggles FLAG_FULLSCREEN and lays out in the screen; hide-navigation
    // mode leaves the fullscreen flag alone.
    @Test
    public void fullscreenWindowFlags() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FullscreenController f = new FullscreenController(a, new View(a), UiVisibilityController.MODE_LOW_PROFILE);
        List<Boolean> seen = new ArrayList<>();
        f.setVisibilityListener(seen::add);
        int layout = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // In this mode cancel sets the layout-in-screen flags; the mask keeps only those two bits
        // of the window flags.
        f.cancel();
        assertEquals(layout, flags(a) & layout);
        // From the shown state the first toggle hides: isOpen turns false and FLAG_FULLSCREEN is
        // set.
        f.toggle();
        assertFalse(f.isOpen());
        assertNotEquals(0, flags(a) & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        f.toggle();
        assertTrue(f.isOpen());
        assertEquals(0, flags(a) & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // As with the immersive controller, the listener receives false on hide and true on show.
        assertEquals(Arrays.asList(false, true), seen);

        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        FullscreenController nav = new FullscreenController(b, new View(b), UiVisibilityController.MODE_HIDE_NAVIGATION);
        nav.cancel();
        nav.hide();
        assertFalse(nav.isOpen());
        // In this mode cancel and hide set neither FLAG_FULLSCREEN nor FLAG_LAYOUT_NO_LIMITS, so
        // which layout flags cancel sets depends on the mode.
        assertEquals(0, flags(b) & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS));
    }

    private static int flags(Activity a) {
        return a.getWindow().getAttributes().flags;
    }

    private static void layout(View v) {
        // Runs work posted to the main thread, such as adapter updates, before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1000x200 px size gives the RecyclerView bounds, so its layout manager creates
        // child views for the rows that fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 200);
    }
}
